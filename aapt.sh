#!/usr/bin/env bash
# Unpack the .aar dependencies and compile Android resources with Debian's aapt
# (Android 10 aapt, framework-res.apk of API 29).
# Usage: aapt.sh <project.basedir> <project.build.directory>
# In:  target/aar/main/*.aar, target/aar/test/*.aar (copied there by maven-dependency-plugin),
#      src/main/AndroidManifest.xml, src/main/res, src/main/assets (optional)
# Out: target/aar/unpacked/<aar>/ (res, AndroidManifest.xml, classes.jar, ...)
#      target/classes      <- classes of every main-scope aar (so javac/kotlinc/surefire see them)
#      target/test-classes <- classes of every test-scope aar
#      target/generated-sources/r/**/R.java (app package + the package of every aar)
#      target/resources.ap_  (binary resources + manifest, read by Robolectric)
set -euo pipefail
base=$1 out=$2
fw=/usr/share/android-framework-res/framework-res.apk
[ -f "$fw" ] || { echo "missing $fw: apt-get install -y aapt android-framework-res" >&2; exit 1; }

res_args=(-S "$base/src/main/res") pkgs=()
# unzip is ~20x faster than a JVM per archive; the JDK's jar is the fallback
if command -v unzip >/dev/null; then x() { unzip -qo "$1" -d "$2"; }; else x() { (cd "$2" && jar xf "$1"); }; fi
unpack() {  # $1 = folder of .aar files, $2 = where their classes go
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$out/aar/unpacked/$(basename "$aar" .aar)"
    rm -rf "$d"; mkdir -p "$d"
    x "$aar" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && x "$j" "$2"
    done
    rm -rf "$2/META-INF/MANIFEST.MF"
    if [ -d "$d/res" ]; then
      # aapt v1 does not know aapt2's <id name="x"/> shorthand: rewrite it to <item type="id" name="x"/>
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      # androidx.core >= 1.7 declares <attr name="android:lStar"/> (API 31), unknown to the API-29 framework-res:
      # turn it into an app attr; the R field keeps its name (ColorStateListItem_android_lStar)
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
      # aapt2 lets a styleable re-state the format of a framework attr (<attr format="float" name="android:alpha"/>,
      # constraintlayout 2.x); aapt v1 takes that as a redefinition: drop the format
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<attr format="[^"]*" name="(android:[^"]+)"[[:space:]]*/>#<attr name="\1"/>#g; s#<attr name="(android:[^"]+)" format="[^"]*"[[:space:]]*/>#<attr name="\1"/>#g' {} +
      # aapt2 resolves @id/x declared later in the same layout (forward reference); aapt v1 needs @+id/x
      find "$d/res" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
      res_args+=(-S "$d/res")
    fi
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -n1 | cut -d'"' -f2 || true)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  done
}
unpack "$out/aar/main" "$out/classes"
unpack "$out/aar/test" "$out/test-classes"

[ -d "$base/src/main/assets" ] && res_args+=(-A "$base/src/main/assets")
pkgs+=(app.consent)  # app.consent.IdResources and AgreementStrings read a bare R
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
