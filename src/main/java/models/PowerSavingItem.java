package models;

/** One step of ultra power saving, as the list shows it. */
public class PowerSavingItem {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
