/*
 * Drives app.main end to end: each test copies the account JSON to a fresh temp file, points the
 * voice.account property at it, types lines on standard input and captures standard output.
 * Assertions then check the printed phone list and the phones left in the file, where Voice keeps
 * them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

public class appTest {
	private Path account() throws Exception {
		Path account = Files.createTempFile("account", ".json");
		Files.copy(Path.of("stubs/account.json"), account,
		    StandardCopyOption.REPLACE_EXISTING);
		// Voice reads this property when each instance is created, so it must be set before
		// app.main runs.
		System.setProperty("voice.account", account.toString());
		return account;
	}

	private String run(String typed) {
		System.setIn(new ByteArrayInputStream(typed.getBytes()));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out));
		try {
			app.main(new String[0]);
		} finally {
			// Restored in finally so a thrown exception cannot leave System.out captured for later
			// tests.
			System.setOut(stdout);
		}
		return out.toString();
	}

	@Test
	public void listsPhonesAndRemovesTheChosenOne() throws Exception {
		Path account = account();
		// Lines are login, password, then the chosen list number.
		String out = run("me@example.com\nopen sesame\n2\n");
		assertTrue(out.contains(
		    "#1 - +15550100001\n#2 - +15550100002\n#3 - +15550100003\n"));
		String left = Files.readString(account);
		assertFalse(left.contains("+15550100002"));
		assertTrue(left.contains("+15550100001") && left.contains("+15550100003"));
	}

	@Test
	public void nonNumberCancels() throws Exception {
		Path account = account();
		String before = Files.readString(account);
		run("me@example.com\nopen sesame\nx\n");
		// Typing "x" instead of a number must leave the file byte-for-byte unchanged.
		assertEquals(before, Files.readString(account));
	}
}
