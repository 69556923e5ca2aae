#!/usr/bin/env bash
# Builds the Android resources with Debian's aapt (packages aapt and android-framework-res): unpacks
# the aars that Maven copied to target/aars and target/test-aars, puts their classes on the class
# path, makes R for the app and each library, packs target/resources.ap_, and writes the
# test_config.properties through which Robolectric loads that apk.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

unpack() { # aar, directory for its classes
    local d="$t/aar/$(basename "$1" .aar)"
    unzip -q -o "$1" -d "$d"
    unzip -q -o "$d/classes.jar" -d "$2"
    echo "$d"
}

res=()
packages=()
for aar in "$t"/aars/*.aar; do
    d=$(unpack "$aar" "$t/classes")
    if [ -d "$d/res" ]; then
        # aapt takes an id only in the <item type="id"/> form.
        find "$d/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
        res+=(-S "$d/res")
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    # An R that the sources hold already is not made again.
    if [ -s "$d/R.txt" ] && [ ! -f "src/main/java/${package//.//}/R.java" ]; then
        packages+=("$package")
    fi
done
for aar in "$t"/test-aars/*.aar; do
    unpack "$aar" "$t/test-classes" > /dev/null
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.velmero.wallpaper.flowerpicture.awesomewallpaper
PROPERTIES
