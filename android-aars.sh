#!/bin/sh
# Called by exec-maven-plugin at generate-sources, from the project dir.
# Needs: unzip, aapt (apt-get install -y unzip aapt android-framework-res).
# In:  target/aar-files/main/*.aar (compile/runtime AARs), target/aar-files/all/*.aar (+ test-only)
# Out: library classes in target/classes (test-only AARs: target/test-classes),
#      R.java for the app and every library package in target/generated-sources/r,
#      target/resources.ap_ (compiled resources + assets, for Robolectric).
set -eu
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
rm -rf $T/aar $T/generated-sources/r $T/merged-assets
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/merged-assets
RES=""; PKGS=""
for f in $T/aar-files/all/*.aar; do
  [ -f "$f" ] || continue
  n=$(basename "$f" .aar); d=$T/aar/$n
  unzip -q -o "$f" -d "$d"
  if [ -f "$T/aar-files/main/$n.aar" ]; then out=$T/classes; else out=$T/test-classes; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$out"; fi
  done
  [ "$out" = "$T/classes" ] || continue          # test-only AAR: classes only
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES="$RES -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    PKGS="$PKGS $p"
  fi
  if [ -d "$d/assets" ]; then cp -R "$d/assets/." $T/merged-assets/; fi
done
if [ -d src/main/assets ]; then cp -R src/main/assets/. $T/merged-assets/; fi
EXTRA=$(printf '%s\n' $PKGS | sort -u | paste -sd: -)
# app res first: aapt gives the first -S precedence
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -A $T/merged-assets -I "$FRAMEWORK" \
  -J $T/generated-sources/r -F $T/resources.ap_ \
  ${EXTRA:+--extra-packages "$EXTRA"}
