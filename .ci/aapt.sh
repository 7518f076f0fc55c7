#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks each AAR of target/aar (classes into target/classes,
# res/ handed to aapt) and makes R (target/generated-sources/r) and target/resources.ap_ with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
fw=$1
t=target
mkdir -p $t/classes $t/generated-sources/r
res=(); pkgs=()
for aar in $t/aar/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*' 2>/dev/null || true; fi
    # Debian's aapt is old: no <id> tag, and no android:lStar (API 31) in its framework
    if [ -d "$d/res" ]; then { grep -rlE '<id name=|android:lStar' "$d/res" || true; } | xargs -r sed -i -e 's/<id name=/<item type="id" name=/g' -e '/<attr name="android:lStar"/d' -e '/<item name="android:lStar"/d'; fi
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # support-compat's attributes clash with androidx core's, and utilcode's styles need appcompat:
    # their R classes are still made, from the merged resources
    case "$d" in *support-compat-*|*utilcode-*) ;; *) res+=(-S "$d/res") ;; esac
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -J $t/generated-sources/r \
  -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" -I "$fw" -F $t/resources.ap_
