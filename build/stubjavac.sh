#!/bin/bash
# The javac pass before the whole tree's Kotlin compiles: kapt writes Java stubs of every Kotlin class
# (it does so even while Kotlin errors remain), then javac compiles the Java files against those stubs.
# (kapt runs only with an annotation processor on its path: lombok, the one the build uses.) Errors
# reported inside the stubs themselves are not errors of the project's Java files. javac goes on to its flow
# checks (unreported exceptions, missing returns) even where other errors stand. Lombok runs as in the build
# (its @SneakyThrows changes which exceptions must be declared).
# Needs a `-Pall` run first (build/errors.py: the linked tree, the R classes and cp.txt).
# usage: bash build/stubjavac.sh    -> build/app/target/stubjavac/javac.log, prints the errors in src/main/java
set -euo pipefail
ROOT=$(cd "$(dirname "$0")/.." && pwd); T=$ROOT/build/app/target; O=$T/stubjavac; M=$HOME/.m2/repository
K=2.1.21; KAPT=$M/org/jetbrains/kotlin/kotlin-annotation-processing/$K/kotlin-annotation-processing-$K.jar
[ -f "$KAPT" ] || mvn -B -ntp -q dependency:get -Dartifact=org.jetbrains.kotlin:kotlin-annotation-processing:$K
CCP=$M/org/jetbrains/kotlin/kotlin-compiler/$K/kotlin-compiler-$K.jar:$M/org/jetbrains/kotlin/kotlin-stdlib/$K/kotlin-stdlib-$K.jar:$M/org/jetbrains/kotlin/kotlin-script-runtime/$K/kotlin-script-runtime-$K.jar:$M/org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$M/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$M/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar:$M/org/jetbrains/annotations/13.0/annotations-13.0.jar
P=plugin:org.jetbrains.kotlin.kapt3; CP=$(cat $T/errors/cp.txt)
rm -rf $O; mkdir -p $O/stubs $O/src $O/cls $O/kout $O/jout
java -Xmx8g -cp $CCP org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -jvm-target 17 -language-version 1.9 -api-version 1.9 \
  -Xnullability-annotations=@android.annotation:ignore -Xallow-kotlin-package -Xplugin=$KAPT \
  -P $P:aptMode=stubs -P $P:stubs=$O/stubs -P $P:sources=$O/src -P $P:classes=$O/cls -P $P:correctErrorTypes=true \
  -P $P:apclasspath=$M/org/projectlombok/lombok/1.18.34/lombok-1.18.34.jar \
  -cp $CP -d $O/kout $T/build-list $T/aapt/r $ROOT/stubs/sdk $ROOT/stubs/sdk-tree > $O/kapt.log 2>&1 || true
{ find $O/stubs -name '*.java'; find -L $T/build-list $T/aapt/r $ROOT/stubs/sdk $ROOT/stubs/sdk-tree -name '*.java'; } > $O/files.txt
javac -processorpath $M/org/projectlombok/lombok/1.18.34/lombok-1.18.34.jar -nowarn -Xmaxerrs 1000000 -XDshould-stop.ifError=FLOW -encoding UTF-8 -d $O/jout -cp $CP @$O/files.txt 2> $O/javac.log || true
echo "javac errors in the project's Java files: $(grep -E '^/\S+\.java:[0-9]+: error:' $O/javac.log | grep -vc "^$O/")"
