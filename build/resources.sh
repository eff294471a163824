#!/usr/bin/env bash
# Resource step of the Maven build (shared/NOTES.md): unpacks the AARs that maven-dependency-plugin
# copied to target/aars, puts their classes into target/classes, compiles every res/ folder with
# Debian's aapt2 and links them with src/main/res into target/resources.ap_. The libraries' R classes
# go to target/generated-sources/r; the app's own R is the committed R.java, whose ids are kept.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP=com.brivovan.namazvakitleri
mkdir -p $T/aar $T/res-compiled $T/classes $T/generated-sources
rm -rf $T/generated-sources/r

# android:lStar (API 31) is missing from the API 29 framework package that Debian ships.
if [ ! -f $T/lstar.apk ]; then
  mkdir -p $T/lstar/res/values
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $T/lstar/AndroidManifest.xml
  cat > $T/lstar/res/values/lstar.xml <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
  aapt package -f -x -M $T/lstar/AndroidManifest.xml -S $T/lstar/res -F $T/lstar.apk
fi

packages=()
res_zips=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f $T/res-compiled/$name.zip ] || aapt2 compile --dir "$dir/res" -o $T/res-compiled/$name.zip
    res_zips+=(-R $T/res-compiled/$name.zip)
  fi
done
aapt2 compile --dir src/main/res -o $T/res-compiled/app.zip

# Stable ids: one line per field of the committed R.java, so the linked ids match it.
awk -v pkg=$APP '
  /static final class/ { cls = $5 }
  /public static int/ { v = $6; sub(";", "", v); print pkg ":" cls "/" $4 " = " v }
' src/main/java/com/brivovan/namazvakitleri/R.java > $T/stable-ids.txt

extra=$(printf '%s\n' "${packages[@]}" | grep -v "^$APP$" | sort -u | paste -sd: -)
aapt2 link -I $FRAMEWORK -I $T/lstar.apk --manifest src/main/AndroidManifest.xml \
  "${res_zips[@]}" -R $T/res-compiled/app.zip --auto-add-overlay \
  --stable-ids $T/stable-ids.txt --extra-packages "$extra" \
  --java $T/generated-sources/r -o $T/resources.ap_
rm -f $T/generated-sources/r/com/brivovan/namazvakitleri/R.java
