#!/bin/bash
# Unpacks the support library AARs (classes into target/classes, resources for aapt) and runs
# Debian's aapt once to generate R for the app and every AAR package, and target/resources.ap_.
set -e
FRAMEWORK="$1"
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-x
RES=() PKGS=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  dest=$T/classes
  case "$name" in androidx.test.*) dest=$T/test-classes;; esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest" -x 'META-INF/*'
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -A src/main/assets -I "$FRAMEWORK" --extra-packages "$EXTRA" -J $T/generated-sources/r -F $T/resources.ap_
