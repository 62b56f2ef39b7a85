package stubs.junit;

import java.security.Permission;

/**
 * Test harness playing the host's end of a process: while {@code body} runs, a VM exit (the app
 * ending itself) is stopped with a SecurityException "exit N" instead of ending the test JVM.
 */
public final class ExitGuard {

    public interface Body {
        void run() throws Exception;
    }

    private ExitGuard() {
    }

    public static void run(Body body) throws Exception {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            body.run();
        } finally {
            System.setSecurityManager(before);
        }
    }
}
