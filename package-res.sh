#!/bin/sh
# Packages the resources with R.java's ids; unpacks the classes of AAR $2 for the tests.
set -e
mkdir -p target && rm -rf target/res && cp -r src/main/res target
awk 'BEGIN { print "<resources>" } / class / { t = $5 } / = 0x/ { if (t == "style") gsub("_", ".", $4)
  print "<public type=\"" t "\" name=\"" $4 "\" id=\"" substr($6, 1, 10) "\"/>" } END { print "</resources>" }' \
  src/main/java/uz/yukmarkaz24/driver/R.java > target/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S target/res -I "$1" -F target/resources.ap_
cd target && jar xf "$2" classes.jar
