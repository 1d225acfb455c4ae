package com.velmefen.mhmoney.start;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The start (README, "Run the app"). Not a test: ./start runs it with the steps file in
 * -Dstart.steps. A failed step prints ERROR and stops; target/start.status tells the script.
 */
public class AppStart extends AppDriver {
    @Test
    public void start() throws Exception {
        String file = System.getProperty("start.steps", "");
        List<String> steps = file.isEmpty() ? Arrays.asList("wait 3500", "shot start.png")
                : Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8);
        String status = "ok", step = "launch";
        try {
            run();
            for (String line : steps) {
                step = line.trim();
                run(line);
            }
        } catch (Throwable e) {
            status = "failed at: " + step;
            System.out.println("ERROR in step '" + step + "': " + e);
            if (!(e instanceof IllegalArgumentException))
                e.printStackTrace(System.out);
        }
        Files.write(new File("target/start.status").toPath(), status.getBytes(StandardCharsets.UTF_8));
    }
}
