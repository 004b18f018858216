#!/usr/bin/env bash
# Unpacks each AAR that Maven copied: its res/ and manifest stay per library for aapt, its classes go
# into this module's output so that they reach the app's class path.
set -e
for a in target/aars/*.aar; do
  n=$(basename "$a" .aar)
  rm -rf "target/aar/$n"; mkdir -p "target/aar/$n"
  unzip -qo "$a" -d "target/aar/$n"
  # the support library is there for its classes only: its resources repeat androidx core's
  case "$n" in support-*) rm -rf "target/aar/$n/res" "target/aar/$n/AndroidManifest.xml";; esac
  if [ -d "target/aar/$n/res" ]; then
    # aapt (v1) reads none of these newer forms: <id name=".."/>, a format on an android: attr,
    # and a layout's "@id/" before the id is declared
    find "target/aar/$n/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    find "target/aar/$n/res" -path '*/layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
  fi
  [ -f "target/aar/$n/classes.jar" ] && unzip -qo "target/aar/$n/classes.jar" -d target/classes -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
done
exit 0
