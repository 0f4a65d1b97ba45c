#!/bin/sh
# Serves the current folder on the port given as the first argument until stopped.
exec python3 -m http.server "$1"
