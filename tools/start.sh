#!/usr/bin/env bash
# Starts the program under Robolectric, its host (see README, "Start the program"): the test-scope runner
# StartProgram starts the backend replacement on the port of the bundled endpoint setting (8470), installs
# the key-store stand-in, launches the launcher activity as Android does and walks the onboarding to
# MainActivity, printing each screen's text and saving a PNG of it to target/start/ (or the directory given).
set -uo pipefail
cd "$(dirname "$0")/.."
out="$(realpath -m "${1:-target/start}")"
rm -rf "$out" && mkdir -p "$out"
log="$out/start.log"
mvn -q -o test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false -Dstart.out="$out" -DtrimStackTrace=false > "$log" 2>&1
rc=$?
grep -E '^(screen |  )' "$log"
if [ $rc -ne 0 ]; then
    echo "the program stopped with an error (full output: $log):" >&2
    grep -m1 -A12 -E '^[a-zA-Z.]+(Exception|Error)' "$log" >&2
    exit 1
fi
if ! ls "$out"/*.png > /dev/null 2>&1; then
    echo "the program did not start: its runner (StartProgram) is not in the test sources yet; see README, \"Start the program\"" >&2
    exit 1
fi
echo "PNGs and output in $out"
