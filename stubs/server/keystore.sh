#!/usr/bin/env bash
# Stand-in for the lease API server's certificate: makes the key store the API replacement
# (stubs/server) speaks TLS with for the app's https hosts, and a trust store holding only its
# certificate, for the client side (javax.net.ssl.trustStore).
# usage: bash stubs/server/keystore.sh KEYSTORE.p12 PASSWORD TRUSTSTORE.p12
# Does nothing when they are already there.
set -euo pipefail
quiet() { local out; out=$("$@" 2>&1) || { echo "$out" >&2; return 1; }; }
ks=${1:?key store path}; pw=${2:?password}; ts=${3:?trust store path}
mkdir -p "$(dirname "$ks")"
if [ ! -f "$ks" ]; then
    quiet keytool -genkeypair -noprompt -storetype PKCS12 -keystore "$ks" -storepass "$pw" -keypass "$pw" \
        -alias lease-api -keyalg RSA -keysize 2048 -validity 3650 \
        -dname "CN=lease-api.example, O=Lease API stand-in" \
        -ext "SAN=dns:lease-api.example,dns:backend.example,dns:api.batterylease.example,dns:api.example,dns:api.battery.example,"\
"dns:api.batteryrent.example,dns:api.leasing.example,dns:api.rental.example,dns:api.service.example,dns:app.example,"\
"dns:hd.battery-api.example,dns:hd.battery-rent.example,dns:hd.leasing.example,dns:rental.example,dns:service.example"
fi
if [ ! -f "$ts" ]; then
    crt=$(mktemp)
    quiet keytool -exportcert -rfc -keystore "$ks" -storepass "$pw" -alias lease-api -file "$crt"
    # no protection on the certificate: the trust store loads without javax.net.ssl.trustStorePassword
    quiet keytool -J-Dkeystore.pkcs12.certProtectionAlgorithm=NONE -J-Dkeystore.pkcs12.macAlgorithm=NONE \
        -importcert -noprompt -storetype PKCS12 -keystore "$ts" -storepass "$pw" -alias lease-api -file "$crt"
    rm -f "$crt"
fi
