#!/usr/bin/env bash
# Starts the program under Robolectric (see README). The start chain is not joined yet.
echo "The program can't start yet: its start chain (provider, application, launcher) is not in the build." >&2
exit 1
