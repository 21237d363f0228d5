package com.yourname.novanilla;

import static org.junit.jupiter.api.Assertions.assertTrue;

import host.launch.Launcher;
import java.nio.file.Path;
import java.util.function.Function;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in host on a fresh game dir, as the README's start command does, and talks to its console. */
abstract class ConsoleTest {
    @TempDir
    Path gameDir;
    String startOutput;
    private Function<String, String> console;

    @BeforeEach
    void start() throws Exception {
        beforeStart();
        console = Launcher.start(gameDir);
        startOutput = console.apply("");
    }

    /** Runs before the host starts: tests put scripts or config files in the game dir here. */
    void beforeStart() throws Exception {}

    /** Runs the console lines in order and gives back everything they printed. */
    String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) out.append(console.apply(line));
        return out.toString();
    }

    static void assertHas(String output, String... expected) {
        for (String e : expected) assertTrue(output.contains(e), () -> "expected \"" + e + "\" in:\n" + output);
    }

    static void assertLacks(String output, String... unexpected) {
        for (String e : unexpected) assertTrue(!output.contains(e), () -> "did not expect \"" + e + "\" in:\n" + output);
    }
}
