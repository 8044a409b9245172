#!/bin/sh
# Unpacks each AAR that Maven copied into target/aar and target/aar-test, and puts its classes
# where javac and the tests find them. Then packages the app's resources with the main AARs' into
# target/app.ap_, and writes R for the app and for each library whose code reads its own R class.
set -e
res= pkgs=
mkdir -p target/classes target/test-classes target/generated-sources/r
for aar in target/aar/*.aar target/aar-test/*.aar; do
    d=${aar%.aar}
    unzip -qo "$aar" -d "$d"
    case $aar in
        target/aar-test/*) unzip -qo "$d/classes.jar" -d target/test-classes; continue ;;
    esac
    unzip -qo "$d/classes.jar" -d target/classes
    [ -d "$d/res" ] && res="$res -S $d/res"
    [ -s "$d/R.txt" ] && pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    --extra-packages "${pkgs#:}" -F target/app.ap_
