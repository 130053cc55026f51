package com.unity3d.player;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: Android launches the game's activity, then Unity's calls are read from the file
 * named by -Dcalls, one a line (a method of SDKInterface and its arguments; the last takes the
 * rest of the line), and made as Unity makes them. Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() throws Exception {
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank()) {
                continue;
            }
            Method method = find(line.split(" ")[0]);
            Class<?>[] types = method.getParameterTypes();
            String[] words = line.split(" ", types.length + 1);
            Object[] args = new Object[types.length];
            for (int i = 0; i < args.length; i++) {
                args[i] = types[i] == boolean.class ? (Object) Boolean.parseBoolean(words[i + 1]) : words[i + 1];
            }
            System.out.println("Unity calls " + line);
            method.setAccessible(true);
            method.invoke(null, args);
        }
        game.pause().stop().destroy();
    }

    private static Method find(String name) throws NoSuchMethodException {
        for (Method method : SDKInterface.class.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                return method;
            }
        }
        throw new NoSuchMethodException(name);
    }
}
