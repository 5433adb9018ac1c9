// Stand-in for google-voice-java's Voice and the Google Voice account behind it: any login is
// accepted, and the account's phones are kept in the JSON file named by the voice.account property.
package com.techventus.server.voice;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONException;
import org.json.JSONObject;

public class Voice {
	private final Path account = Path.of(System.getProperty("voice.account"));

	public Voice(String login, String password) {
	}

	public String getGeneral() throws IOException {
		return "<html><script>var _gcData = {\n'phones': "
		    + Files.readString(account).trim() + ",\n};</script></html>";
	}

	public void phoneRemove(int id) throws IOException, JSONException {
		JSONObject phones = new JSONObject(Files.readString(account));
		phones.remove(String.valueOf(id));
		Files.writeString(account, phones.toString());
	}
}
