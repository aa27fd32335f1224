package androidx.databinding;

/** The mapper DataBindingUtil loads (normally generated): it hands on to the app's own mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.pellezo.freevpn.unlimitedvpn.DataBinderMapperImpl());
    }
}
