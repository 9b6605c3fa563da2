#!/bin/bash
# Unpacks the AARs onto the class paths and links the app's resources with their res/ into
# target/resources.ap_ and the R classes (Debian's aapt2, so that it runs on x86_64 and arm64 alike).
# usage: aapt.sh TARGET ANDROID_ALL_JAR FRAMEWORK_RES AAPT2
set -e
T=$1; ALL=$2; FW=$3; AAPT2=$4
TOOLS=$(cd "$(dirname "$0")" && pwd); BASE=$(dirname "$TOOLS")
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/res-compiled" "$T/generated-sources/r" "$T/fwextra"

unpack() { # aar-folder classes-folder
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d="$T/aar/$(basename "$f" .aar)"
    [ -e "$d/.done" ] && continue
    rm -rf "$d"; unzip -q -o "$f" -d "$d"
    # play:core 1.9.0 has its own, larger copies of core-common's 4 classes (its review API calls PlayCoreDialogWrapperActivity.a): keep them
    o=-o; case "$(basename "$f")" in com.google.android.play.core-common-*) o=-n;; esac
    [ -f "$d/classes.jar" ] && unzip -q $o "$d/classes.jar" -d "$2" -x 'META-INF/MANIFEST.MF'
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF'; done
    if [ -d "$d/res" ] && grep -rqs "<macro" "$d/res"; then python3 "$TOOLS/macros.py" "$d/res"; fi
    touch "$d/.done"
  done
}
unpack "$T/aars" "$T/classes"
unpack "$T/aars-test" "$T/test-classes"

# Stand-in package "android" with the public resources of API 30-35 that framework-res.apk (API 29) lacks.
if [ ! -f "$T/fwextra/fwextra.apk" ]; then
  R=""; for c in anim animator array attr bool color dimen drawable fraction id integer interpolator layout mipmap plurals raw string style transition xml; do R="$R android.R\$$c"; done
  javap -constants -classpath "$ALL" $R > "$T/fwextra/rconst.txt"
  "$AAPT2" dump resources "$FW" > "$T/fwextra/fw-dump.txt"
  rm -rf "$T/fwextra/res"; python3 "$TOOLS/fwextra.py" "$T/fwextra/rconst.txt" "$T/fwextra/fw-dump.txt" "$T/fwextra/res"
  "$AAPT2" compile --dir "$T/fwextra/res" -o "$T/fwextra/res.zip"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$T/fwextra/AndroidManifest.xml"
  "$AAPT2" link -o "$T/fwextra/fwextra.apk" -I "$FW" --manifest "$T/fwextra/AndroidManifest.xml" "$T/fwextra/res.zip"
fi

LIBS=()
for d in "$T"/aar/*/; do
  n=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ -f "$T/res-compiled/$n.zip" ] || "$AAPT2" compile --dir "$d/res" -o "$T/res-compiled/$n.zip"
    LIBS+=(-R "$T/res-compiled/$n.zip")
  fi
done
rm -f "$T/res-compiled/app.zip"
"$AAPT2" compile --dir "$BASE/src/main/res" -o "$T/res-compiled/app.zip"
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
"$AAPT2" link -o "$T/resources.ap_" -I "$FW" -I "$T/fwextra/fwextra.apk" --manifest "$BASE/src/main/AndroidManifest.xml" \
  --java "$T/generated-sources/r" --output-text-symbols "$T/R.txt" --auto-add-overlay --no-version-vectors \
  "${LIBS[@]}" -R "$T/res-compiled/app.zip"
python3 "$TOOLS/viewbinding.py" "$BASE/src/main/res" "$T/generated-sources/r" com.garreno.app
python3 "$TOOLS/rgen.py" "$T/R.txt" "$T/generated-sources/r" "$T"/aar/*/
