#!/bin/bash
# Builds the app's resources with Debian's aapt2 and puts the AndroidX libraries' classes on the
# class path. Maven runs it from the project's root in generate-sources (see pom.xml), once
# maven-dependency-plugin has copied the AARs to target/aar/<scope>/.
# Usage: src/build/aapt.sh <framework-res.apk>
set -euo pipefail
framework=$1
out=target
rm -rf "$out/aar-res" "$out/flat" "$out/generated-sources/r"
mkdir -p "$out/aar-res" "$out/flat/libs" "$out/classes" "$out/test-classes" "$out/generated-sources/r"

# Each AAR's classes.jar is unpacked onto the class path: the test-scoped ones that Robolectric
# brings onto the test class path, the others onto the main one. Each AAR's res/ is compiled, and
# its package gets an R class of its own.
packages=
for aar in "$out"/aar/*/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$out/aar-res/$name"
    unzip -qo "$aar" classes.jar AndroidManifest.xml 'res/*' -d "$dir" 2>/dev/null || true
    if [[ $aar == */test/* ]]; then
        unzip -qo "$dir/classes.jar" -d "$out/test-classes"
        continue
    fi
    unzip -qo "$dir/classes.jar" -d "$out/classes"
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        aapt2 compile --dir "$dir/res" -o "$out/flat/libs/$name.zip"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done

# The committed R.java is the app's R class: each app resource keeps the id that it gives.
r=src/main/java/com/jalvanex/rfcalculator/R.java
awk '/ class [a-z]+ \{/ { type = $5 }
     / static int / { sub(";", "", $6); print "com.jalvanex.rfcalculator:" type "/" $4 " = " $6 }' "$r" \
    > "$out/stable-ids.txt"

aapt2 compile --dir src/main/res -o "$out/flat/app.zip"
aapt2 link -o "$out/resources.ap_" -I "$framework" --manifest src/main/AndroidManifest.xml \
    --auto-add-overlay --stable-ids "$out/stable-ids.txt" --java "$out/generated-sources/r" \
    --extra-packages "${packages#:}" "$out"/flat/libs/*.zip -R "$out/flat/app.zip"
rm "$out/generated-sources/r/com/jalvanex/rfcalculator/R.java"
