#!/usr/bin/env bash
# Compile Android resources with Debian's aapt (called by Maven at generate-sources).
#   usage: build/aapt.sh <project basedir> <project build dir>
# Makes: <build>/generated-sources/r/**/R.java        (app package + every AAR package that has resources)
#        <build>/resources.ap_                          (binary resource apk: manifest + resources.arsc + res/ + assets/)
#        <build>/generated-test-resources/com/android/tools/test_config.properties (read by Robolectric)
set -euo pipefail
BASE=$(cd "$1" && pwd); OUT=$(cd "$2" && pwd)
AAPT=${AAPT:-aapt}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v "$AAPT" >/dev/null || [ ! -f "$FW" ]; then
  echo "aapt.sh: needs Debian's aapt and framework-res.apk: apt-get install -y aapt android-framework-res" >&2; exit 1
fi
MANIFEST="$BASE/src/main/AndroidManifest.xml"
GEN="$OUT/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN"

RES=(-S "$BASE/src/main/res")          # first -S wins on conflicts: the app's own res
PKGS=()
for d in "$OUT"/aars/*/; do             # AARs unpacked by maven-dependency-plugin
  d=${d%/}
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [[ " ${PKGS[*]:-} " != *" $p "* ]] && PKGS+=("$p")
  fi
done
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
PKGS+=(com.hyphenate.chatuidemo)        # the chat demo's R, which the first commit imports
EXTRA=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")")

"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FW" "${RES[@]}" "${ASSETS[@]}" "${EXTRA[@]}" \
  -J "$GEN" -F "$OUT/resources.ap_"

CFG="$OUT/generated-test-resources/com/android/tools"
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
PROPS
echo "aapt.sh: $((${#RES[@]} / 2)) res dirs -> $(find "$GEN" -name R.java | wc -l) R.java, $OUT/resources.ap_; extra packages: ${PKGS[*]:-none}"
