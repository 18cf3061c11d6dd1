#!/usr/bin/env bash
# Starts the program under Robolectric (see README, "Start the program"). Not yet: the start chain
# (NavigationApplication, the launcher and onboarding screens, MainActivity) compiles only together with
# MainActivity's map and drawers, which are not in the build yet; the README names what it waits for.
echo "The program can't start yet: its start chain waits on excluded-sources.txt for MainActivity's map and drawers (see README)." >&2
exit 1
