#!/usr/bin/env bash
# Points the app's fixed backend hosts at the backend replacement (stubs/server) on this machine:
# a hosts file mapping each of them to 127.0.0.1, the server's self-signed key, and a trust store
# holding its certificate. The JVM gets them as -Djdk.net.hosts.file / -Djavax.net.ssl.trustStore.
# Also stops a replacement server that an earlier build of this checkout left running (it records
# its process id in server.pid), which would answer with its old key.
set -euo pipefail
out=$1
hosts="api.orderhub.example api.shop.example api.orderservice.example api.orderapp.example
 api.order-app.example api.catalog-service.example api.shop-service.example api.app.example
 api.app-service.example api.store-app.example api.orders-service.example api.order-service.example
 api.sample-shop.example images.example mng.orderhub.example localhost"
mkdir -p "$out"
if [ -f "$out/server.pid" ]; then
  pid=$(cat "$out/server.pid")
  if grep -qaF "$out/server.p12" "/proc/$pid/cmdline" 2>/dev/null; then kill "$pid" && sleep 1 || true; fi
  rm -f "$out/server.pid"
fi
for h in $hosts; do echo "127.0.0.1 $h"; done > "$out/hosts"
if [ ! -f "$out/truststore.jks" ]; then
  san=$(for h in $hosts; do printf 'dns:%s,' "$h"; done)ip:127.0.0.1
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext "SAN=$san" -ext EKU=serverAuth -storetype PKCS12 -keystore "$out/server.p12" \
    -storepass changeit -keypass changeit
  keytool -exportcert -alias server -keystore "$out/server.p12" -storepass changeit -file "$out/server.crt"
  keytool -importcert -noprompt -alias server -file "$out/server.crt" -keystore "$out/truststore.jks" \
    -storetype JKS -storepass changeit
fi
