# Stand-in host (Fabric Loader's part): compiles quietly, then runs the launcher on game dir $1; stdin goes to the host console.
set -e
game="$(realpath -m -- "${1:?usage: bash run.sh <game dir>}")"
cd "$(dirname "$0")"
mvn -q -B -Dstyle.color=never -DskipTests compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >&2
exec java -cp "target/classes:$(cat target/classpath.txt)" host.launch.Launcher "$game"
