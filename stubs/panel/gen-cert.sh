#!/bin/sh
# Regenerates standin.p12 (password changeit) for the panel stand-in (src/panel/PanelServer.java):
# key entry "server" (the server's certificate, valid for every host the app names) and trusted cert "ca"
# (the same certificate, so the file also serves the JVM as its trust store).
set -e; cd "$(dirname "$0")"; rm -f standin.p12 server.cer
H="merchant-portal.example merchant-panel.example merchant-api.example shop-backend.example merchant-store.example catalog.example cdn.example merchant.example"
SAN=$(for h in $H; do printf 'dns:%s,' $h; done)dns:localhost,ip:127.0.0.1
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 36500 -dname CN=panel-standin.example \
  -ext "SAN=$SAN" -keystore standin.p12 -storetype PKCS12 -storepass changeit -noprompt
keytool -exportcert -alias server -keystore standin.p12 -storepass changeit -file server.cer
keytool -importcert -alias ca -file server.cer -keystore standin.p12 -storetype PKCS12 -storepass changeit -noprompt
rm -f server.cer
