/*
 * Logs into Google Voice with credentials read from standard input, finds the page script that
 * assigns _gcData, and cuts the 'phones' JSON out of it with a regex. Each forwarding phone's id
 * and number is printed in sorted key order, and an id typed by the user is passed to phoneRemove.
 * JSON and I/O errors print a stack trace and end the run.
 */
import com.techventus.server.voice.Voice;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class app {
	public static void main(String[] args) {
		try {
			System.out.print("Your Google login: ");
			Scanner in = new Scanner(System.in);
			String login = in.next();
			// next() leaves the rest of the login line unread, so this call consumes it before the
			// password is read as a whole line, which may contain spaces.
			in.nextLine();
			System.out.print("Your Google password: ");
			String password = in.nextLine();
			Voice voice = new Voice(login, password);
			String page = voice.getGeneral();
			Document doc = Jsoup.parse(page);
			Elements scripts = doc.getElementsByTag("script");
			String gcData = null;
			for (Element e : scripts) {
				if (e.data().contains("var _gcData")) {
					gcData = e.data();
					break;
				}
			}
			if (gcData == null) {
				System.out.println(
				    "Can't find _gcData. Something wrong with Google Voice page.");
				System.exit(1);
			}
			// Extract the JSON object assigned to 'phones' inside _gcData
			Matcher m = Pattern.compile("'phones': (.*),\n").matcher(gcData);
			// Because the dot never matches a newline, group 1 is the rest of that one line after
			// "'phones': " up to its last comma, so the JSON object must sit on a single line.
			if (!m.find()) {
				System.out.println(
				    "Can't find phones section in _gcData. Something wrong with "
				    + "Google Voice page");
				System.exit(1);
			}
			String jsonPhonesRaw = m.group(1);
			try {
				JSONObject jsonPhones = new JSONObject(jsonPhonesRaw);
				System.out.println("\nForwarding phones:");
				for (Iterator<?> i = jsonPhones.sortedKeys(); i.hasNext(); ) {
					JSONObject jsonPhone =
					    jsonPhones.getJSONObject((String)i.next());
					int phoneId = jsonPhone.getInt("id");
					String phoneNumber = jsonPhone.getString("phoneNumber");
					System.out.printf("#%d - %s\n", phoneId, phoneNumber);
				}
				System.out.print("Phone # to remove (Ctrl+D to cancel): ");
				// Returns false at end of input or on a non-integer token, so nothing is removed
				// in either case.
				if (in.hasNextInt()) {
					voice.phoneRemove(in.nextInt());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		catch (IOException e){
			e.printStackTrace();
		}
	}
}
