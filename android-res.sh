#!/usr/bin/env bash
# AARs copied to target/aars/{main,test} -> classes unzipped into target/(test-)classes; R.java for the app
# and every library package; resources.ap_ + test_config.properties for Robolectric. Args: <basedir> <target>
set -euo pipefail
base=$1; out=$2
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$fw" ]; then
  [ "$(id -u)" = 0 ] || { echo "android-res.sh: apt-get install aapt android-framework-res" >&2; exit 1; }
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi

# aapt2-era syntax aapt v1 rejects, rewritten (same meaning): <id name=x/>; format= on android: attrs in a
# styleable; forward references @id/x to ids declared later in a layout (-> @+id/x)
normalize() {
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
  find "$1" -path '*/layout*' -name '*.xml' -exec sed -i 's#="@id/#="@+id/#g' {} +
}

rm -rf "$out/aar" "$out/generated-sources/aapt"
mkdir -p "$out/aar" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/aapt"
cp -r "$base/src/main/res" "$out/aar/app-res"; normalize "$out/aar/app-res"

res=(-S "$out/aar/app-res") pkgs=()
for scope in main test; do
  dest=$out/classes; [ $scope = test ] && dest=$out/test-classes
  for aar in "$out/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$out/aar/$(basename "$aar" .aar)
    unzip -qq -o "$aar" -d "$d"
    # -n: a class the project keeps its own copy of (Glide's ImageHeaderParserUtils), compiled
    # over the library's, is not overwritten again by a later build
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -n "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF' 'module-info.class' 2>/dev/null
    done
    [ $scope = main ] || continue
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
    if [ -d "$d/res" ]; then normalize "$d/res"; res+=(-S "$d/res"); fi
  done
done

assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
# aapt v1 knows only API-29 manifest attributes and values (not dataExtractionRules, foregroundServiceType=
# "specialUse", ...): drop whatever it rejects from a copy of the manifest, which also goes to Robolectric
man=$out/aar/AndroidManifest.xml; cp "$base/src/main/AndroidManifest.xml" "$man"
for try in 1 2 3 4 5 6 7 8 9 10; do
  aapt package -f -m --auto-add-overlay -M "$man" "${res[@]}" "${assets[@]}" -I "$fw" \
    --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" \
    -J "$out/generated-sources/aapt" -F "$out/resources.ap_" 2>"$out/aapt.log" && break
  bad=$(grep "^$man:" "$out/aapt.log" | sed -nE "s/.*attribute '([A-Za-z]+)' in package 'android'.*/\1/p; s/.*\(at '([A-Za-z]+)' with value.*/\1/p" | sort -u)
  [ -n "$bad" ] && [ $try -lt 10 ] || { cat "$out/aapt.log" >&2; exit 1; }
  for a in $bad; do echo "android-res.sh: aapt v1 rejects android:$a in AndroidManifest.xml, dropped" >&2
    sed -i -E "s/[[:space:]]android:$a=\"[^\"]*\"//g" "$man"; done
done

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$man
android_resource_apk=$out/resources.ap_
PROPS
