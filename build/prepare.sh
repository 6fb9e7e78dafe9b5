#!/usr/bin/env bash
# Android build steps that the Android Gradle plugin would do, run by Maven at generate-sources:
# unpack the AARs onto the class paths, link every resource with Debian's aapt into R classes and
# target/resources.ap_ (which Robolectric loads), and generate the data-binding classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/generated-sources/r $T/generated-sources/bindings
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r

# uCrop is built on the support library: jetify its AAR to AndroidX, and unpack that instead.
mkdir -p $T/aars/jetified $T/jetifier
if [ ! -f $T/aars/jetified/ucrop.aar ]; then
    mvn -q -B -f build/jetifier/pom.xml org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy-dependencies \
        -DoutputDirectory="$(pwd)/$T/jetifier"
    java -cp "$T/jetifier/*" build/jetifier/Jetify.java $T/aars/main/ucrop-*.aar $T/aars/jetified/ucrop-tmp.aar
    mv $T/aars/jetified/ucrop-tmp.aar $T/aars/jetified/ucrop.aar
fi
rm -f $T/aars/main/ucrop-*.aar $T/aars/test/ucrop-*.aar

res_args=()
packages=()
unpack() { # $1 = aar file, $2 = class output dir
    local name dir pkg
    name=$(basename "$1" .aar)
    dir=$T/aar/$name
    mkdir -p "$dir"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qqo "$jar" -d "$2" -x 'module-info.class' 2>/dev/null
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt 1 knows neither <id name=".."/> nor a format on an android: attribute.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
            -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]+")#<attr \1#g' {} +
        res_args+=(-S "$dir/res")
        pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        packages+=("$pkg")
    fi
}
for aar in $T/aars/main/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/aars/test/*.aar; do
    [ -f "$T/aars/main/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done
[ -f $T/aars/jetified/ucrop.aar ] && unpack $T/aars/jetified/ucrop.aar $T/classes

# Every id named anywhere, so that forward references between libraries resolve.
mkdir -p $T/aar/ids/res/values
{
    echo '<?xml version="1.0" encoding="utf-8"?><resources>'
    grep -rhoE '@\+?id/[A-Za-z0-9_]+' src/main/res $T/aar/*/res 2>/dev/null | sed -E 's#@\+?id/##' | sort -u |
        sed -E 's#.*#<item type="id" name="&"/>#'
    echo '</resources>'
} > $T/aar/ids/res/values/ids.xml

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -S $T/aar/ids/res -I $FRAMEWORK -J $T/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $T/resources.ap_

mkdir -p $T/test-classes/com/android/tools
echo "android_resource_apk=$(pwd)/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties

python3 build/gen_bindings.py src/main/java/com/sg/draletia/DataBinderMapperImpl.java src/main/res/layout \
    $T/generated-sources/bindings
