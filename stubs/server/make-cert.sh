#!/bin/sh
# Makes the stand-in server's TLS key (target/stub-server.p12) and a trust store holding its
# certificate (target/stub-truststore.p12), both PKCS12 with password "changeit" unless given.
# The certificate names every host in stubs/hosts. Skips what already exists.
# Usage: stubs/server/make-cert.sh [basedir] [password]
set -e
BASE="${1:-$(cd "$(dirname "$0")/../.." && pwd)}"
PASS="${2:-changeit}"
KS="$BASE/target/stub-server.p12"
TS="$BASE/target/stub-truststore.p12"
CRT="$BASE/target/stub-server.crt"
mkdir -p "$BASE/target"
SAN=$(sed -e 's/#.*//' "$BASE/stubs/hosts" | tr -s ' \t' '\n' | grep -v '^127\.0\.0\.1$' | grep . | sort -u | sed 's/^/dns:/' | paste -sd, -)",ip:127.0.0.1"
if [ ! -f "$KS" ]; then
  keytool -genkeypair -alias stub-server -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=stub-server" -ext "SAN=$SAN" -storetype PKCS12 \
    -keystore "$KS" -storepass "$PASS" -keypass "$PASS" -noprompt
fi
if [ ! -f "$TS" ]; then
  keytool -exportcert -alias stub-server -keystore "$KS" -storetype PKCS12 -storepass "$PASS" -rfc -file "$CRT"
  keytool -importcert -alias stub-server -file "$CRT" -keystore "$TS" -storetype PKCS12 -storepass "$PASS" -noprompt
fi
