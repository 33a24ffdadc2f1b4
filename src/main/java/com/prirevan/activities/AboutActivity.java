package com.prirevan.activities;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.apache.commons.lang3.ArrayUtils;
import com.base.util.VersionUtils;
import com.prirevan.R;
import com.prirevan.licenses.PremiumState;
import com.prirevan.global.AppPreferences;
import com.google.android.gms.plus.PlusOneButton;

import java.util.Calendar;

public class AboutActivity extends Activity {
	/**
	 * The supported tab codes; selectCountry turns any code not in this array into "ESP", so
	 * exactly one tab is active afterwards.
	 */
	private static final String[] countryCodes = { "ARG", "COL", "ITA", "MEX", "ESP", "TUN", "URY" };
	TextView argentinaView, colombiaView, italyView, mexicoView, spainView, tunisiaView, uruguayView;
	PlusOneButton plusOneButton;
	long lastTapTime;
	int tapCount = 0;

	/**
	 * Appends the lines in a fixed order: license identifiers, UUID, license state, kernel,
	 * Android release, brand and model. If any step throws, the catch appends the exception's
	 * localized message after whatever was already built, so the screen shows partial text and
	 * never fails.
	 */
	private String buildAboutText() {
		StringBuilder about = new StringBuilder();
		try {
			// License
			about.append(getString(R.string.license));
			about.append(": ");
			// Licenses
			for (int i = 0; i < AppPreferences.accountHashes.length; i++) {
				String text = getString(R.string.unknown);
				// An identifier of 64 characters or more is shown as four 16-character groups
				// joined by dashes, and any characters after the 64th are dropped; a shorter one
				// is shown unchanged. For example, a 64-character hash becomes characters 0-15,
				// 16-31, 32-47 and 48-63 separated by "-".
				if (AppPreferences.accountHashes[i].length() >= 64) {
					text = String.format("%s-%s-%s-%s", AppPreferences.accountHashes[i].substring(0, 16),
							AppPreferences.accountHashes[i].substring(16, 32),
							AppPreferences.accountHashes[i].substring(32, 48),
							AppPreferences.accountHashes[i].substring(48, 64));
				} else
					text = AppPreferences.accountHashes[i];
				about.append(text);
				about.append("\n");
			}

			// UUID
			String text = getString(R.string.unknown);
			// Unlike the account identifiers, a device hash shorter than 64 characters is not
			// shown raw: the text stays the "unknown" string.
			if (AppPreferences.deviceHash.length() >= 64) {
				text = String.format("%s-%s-%s-%s", AppPreferences.deviceHash.substring(0, 16),
						AppPreferences.deviceHash.substring(16, 32), AppPreferences.deviceHash.substring(32, 48),
						AppPreferences.deviceHash.substring(48, 64));
			}
			about.append("UUID: ");
			about.append(text);
			about.append("\n");

			// Show expired license message
			boolean expired = PremiumState.needsRefresh | AppPreferences.skipBetaUpdate;
			// The single "|" evaluates both flags, and either one being true selects the expired
			// message and skips the whole days section.
			if (expired) {
				about.append(getString(R.string.expired));
				about.append("\n");
			} else {
				// Days left
				long lastCheckDays = PremiumState.daysSinceLastCheck();
				// The VIP string is appended without a newline, so when basicUnlocked is also true
				// the bracketed day count follows on the same line, e.g. "VIP [3]".
				if (PremiumState.refreshing)
					about.append(getString(R.string.vip));
				if (PremiumState.basicUnlocked) {
					about.append(String.format(" [%d]", lastCheckDays));
					about.append("\n");
				} else {
					// A 30-day trial counted from install: an install 12 days ago gives 18, which
					// is passed to the days_left format string.
					long daysLeft = 30 - PremiumState.daysSinceInstall();
					about.append(String.format(getString(R.string.days_left), daysLeft));
					about.append("\n");
				}

			}

			// Software version
			about.append(getString(R.string.kernel_version));
			about.append(": ");
			// On Android the "os.version" system property holds the Linux kernel version, which is
			// why it is listed under the kernel label.
			about.append(System.getProperty("os.version"));
			about.append("\n");
			about.append(getString(R.string.android_version));
			about.append(": ");
			about.append(Build.VERSION.RELEASE);
			about.append("\n");
			about.append(getString(R.string.device));
			about.append(": ");
			about.append(Build.BRAND);
			about.append("\n");
			about.append(Build.MODEL);
			about.append("\n");
		} catch (Exception e) {
			// The message follows whatever lines were already appended before the failure.
			about.append(e.getLocalizedMessage());
			about.append("\n");
		}
		return about.toString();
	}

	/**
	 * Select country for external links
	 */
	final void selectCountry(String countryCode) {
		// Default Spain
		if (!ArrayUtils.contains(countryCodes, countryCode))
			countryCode = "ESP";
		// Country link sections
		LinearLayout argentina1 = (LinearLayout) findViewById(R.id.argentina1);
		// Each view is looked up anew on every call. Each country's sections are looked up, not
		// cached, because every call sets the visibility of all of them.
		LinearLayout colombia1 = (LinearLayout) findViewById(R.id.colombia1);
		// Italy
		LinearLayout italy1 = (LinearLayout) findViewById(R.id.italy1);
		LinearLayout italy2 = (LinearLayout) findViewById(R.id.italy2);
		// Mexico
		LinearLayout mexico1 = (LinearLayout) findViewById(R.id.mexico1);
		LinearLayout mexico2 = (LinearLayout) findViewById(R.id.mexico2);
		// Spain
		LinearLayout spain1 = (LinearLayout) findViewById(R.id.spain1);
		LinearLayout spain2 = (LinearLayout) findViewById(R.id.spain2);
		LinearLayout spain3 = (LinearLayout) findViewById(R.id.spain3);
		LinearLayout spain4 = (LinearLayout) findViewById(R.id.spain4);
		// Tunisia
		LinearLayout tunisia1 = (LinearLayout) findViewById(R.id.tunisia1);
		LinearLayout tunisia2 = (LinearLayout) findViewById(R.id.tunisia2);
		LinearLayout tunisia3 = (LinearLayout) findViewById(R.id.tunisia3);
		// Uruguay
		LinearLayout uruguay1 = (LinearLayout) findViewById(R.id.uruguay1);
		// Reset buttons
		argentinaView.setBackgroundResource(0);
		// These fields are assigned in onCreate, so selectCountry must not run before that point
		// or these calls hit null references.
		colombiaView.setBackgroundResource(0);
		italyView.setBackgroundResource(0);
		mexicoView.setBackgroundResource(0);
		spainView.setBackgroundResource(0);
		tunisiaView.setBackgroundResource(0);
		uruguayView.setBackgroundResource(0);
		// Argentina
		if (countryCode.equals("ARG")) {
			// Each country block both shows its own sections and hides them otherwise, so a call
			// fully replaces the state left by an earlier one, whatever tab was active before.
			argentina1.setVisibility(View.VISIBLE);
			argentinaView.setBackgroundResource(R.color.LightBlue);
		} else
			argentina1.setVisibility(View.GONE);
		// Colombia
		if (countryCode.equals("COL")) {
			colombia1.setVisibility(View.VISIBLE);
			colombiaView.setBackgroundResource(R.color.LightBlue);
		} else
			colombia1.setVisibility(View.GONE);
		// Italy
		if (countryCode.equals("ITA")) {
			italy1.setVisibility(View.VISIBLE);
			italy2.setVisibility(View.VISIBLE);
			italyView.setBackgroundResource(R.color.LightBlue);
		} else {
			italy1.setVisibility(View.GONE);
			italy2.setVisibility(View.GONE);
		}
		// Mexico
		if (countryCode.equals("MEX")) {
			mexicoView.setBackgroundResource(R.color.LightBlue);
			mexico1.setVisibility(View.VISIBLE);
			mexico2.setVisibility(View.VISIBLE);
		} else {
			mexico1.setVisibility(View.GONE);
			mexico2.setVisibility(View.GONE);
		}
		// Spain
		if (countryCode.equals("ESP")) {
			// Spain is also the branch taken for any unsupported code, since it was rewritten to
			// "ESP" at the top of this method.
			spainView.setBackgroundResource(R.color.LightBlue);
			spain1.setVisibility(View.VISIBLE);
			spain2.setVisibility(View.VISIBLE);
			spain3.setVisibility(View.VISIBLE);
			spain4.setVisibility(View.VISIBLE);
		} else {
			spain1.setVisibility(View.GONE);
			spain2.setVisibility(View.GONE);
			spain3.setVisibility(View.GONE);
			spain4.setVisibility(View.GONE);
		}
		// Tunisia
		if (countryCode.equals("TUN")) {
			tunisiaView.setBackgroundResource(R.color.LightBlue);
			tunisia1.setVisibility(View.VISIBLE);
			tunisia2.setVisibility(View.VISIBLE);
			tunisia3.setVisibility(View.VISIBLE);
		} else {
			tunisia1.setVisibility(View.GONE);
			tunisia2.setVisibility(View.GONE);
			tunisia3.setVisibility(View.GONE);
		}
		// Uruguay
		if (countryCode.equals("URY")) {
			uruguay1.setVisibility(View.VISIBLE);
			uruguayView.setBackgroundResource(R.color.LightBlue);
		} else
			uruguay1.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout has to be set before any findViewById below, or every lookup returns null.
		super.onCreate(savedInstanceState);
		AppPreferences.trackScreen("About");
		setContentView(R.layout.activity_about);
		// Find the +1 button
		plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
		// Set Version Text
		TextView versionText = (TextView) findViewById(R.id.version);
		// The same version name is handed to the listener on the about text, together with the
		// view that shows it.
		String versionName = VersionUtils.getVersionName(this);
		versionText.setText(versionName);
		// Set "About" text
		TextView aboutText = (TextView) findViewById(R.id.about);
		aboutText.setText(buildAboutText());
		// Set "Copyright" text
		Calendar cal = Calendar.getInstance();
		int actualYear = cal.get(Calendar.YEAR);
		TextView copyrightText = (TextView) findViewById(R.id.copyright);
		copyrightText.setText(String.format(getString(R.string.copyright), actualYear));
		ImageView developerLogo = (ImageView) findViewById(R.id.iv_Nosfe);
		developerLogo.setOnClickListener(new AboutWebsiteClickListener(this));
		// The about text's listener receives the version view and name, so a click on the status
		// text can act on the version line.
		aboutText.setOnClickListener(new EasterEggClickListener(this, versionText, versionName));
		// Get country code from locale
		String countryCode = "ESP";
		try {
			// Locale.getISO3Country throws MissingResourceException when no three-letter code
			// exists; the empty catch then keeps "ESP". A locale without a country yields an empty
			// string, which selectCountry also maps to "ESP".
			countryCode = getResources().getConfiguration().locale.getISO3Country();
		} catch (Exception e) {
		}
		// Get views
		argentinaView = (TextView) findViewById(R.id.argentina);
		// Every tab listener receives this activity, and the field assignments here must come
		// before the selectCountry call below.
		argentinaView.setOnClickListener(new ArgentinaSelectListener(this));
		colombiaView = (TextView) findViewById(R.id.colombia);
		colombiaView.setOnClickListener(new ColombiaSelectListener(this));
		italyView = (TextView) findViewById(R.id.italy);
		italyView.setOnClickListener(new ItalySelectListener(this));
		mexicoView = (TextView) findViewById(R.id.mexico);
		mexicoView.setOnClickListener(new MexicoSelectListener(this));
		spainView = (TextView) findViewById(R.id.spain);
		spainView.setOnClickListener(new SpainSelectListener(this));
		tunisiaView = (TextView) findViewById(R.id.tunisia);
		tunisiaView.setOnClickListener(new TunisiaSelectListener(this));
		uruguayView = (TextView) findViewById(R.id.uruguay);
		uruguayView.setOnClickListener(new UruguaySelectListener(this));
		//Initialize
		selectCountry(countryCode);
		// Association links
		TextView andalucia = (TextView) findViewById(R.id.andalucia);
		// Each association entry gets its own listener object built with this activity; the aragon
		// entry reuses the listener class used for the developer logo.
		andalucia.setOnClickListener(new FadoFocdeLinkListener(this));
		TextView aragon = (TextView) findViewById(R.id.aragon);
		aragon.setOnClickListener(new AboutWebsiteClickListener(this));
		TextView baleares = (TextView) findViewById(R.id.baleares);
		baleares.setOnClickListener(new OpenFoibWebsiteListener(this));
		TextView canarias = (TextView) findViewById(R.id.canarias);
		canarias.setOnClickListener(new OpenFederationWebsiteListener(this));
		TextView cantabria = (TextView) findViewById(R.id.cantabria);
		cantabria.setOnClickListener(new CantabriaToastListener(this));
		TextView castillayleon = (TextView) findViewById(R.id.castillayleon);
		castillayleon.setOnClickListener(new OpenFocdcylWebsiteListener(this));
		TextView catalunya = (TextView) findViewById(R.id.catalunya);
		catalunya.setOnClickListener(new CatalunyaToastListener(this));
		TextView comisiontecnicacolor = (TextView) findViewById(R.id.comisiontecnicacolor);
		comisiontecnicacolor.setOnClickListener(new OpenColorCommissionWebsiteListener(this));
		TextView extremadura = (TextView) findViewById(R.id.extremadura);
		extremadura.setOnClickListener(new ExtremaduraClickListener(this));
		TextView galicia = (TextView) findViewById(R.id.galicia);
		galicia.setOnClickListener(new ForgaliciaLinkListener(this));
		TextView valencia = (TextView) findViewById(R.id.valencia);
		valencia.setOnClickListener(new ForevalLinkListener(this));
		TextView ornitofoa = (TextView) findViewById(R.id.cajo);
		ornitofoa.setOnClickListener(new OrnitofoaLinkListener(this));
		TextView coc = (TextView) findViewById(R.id.coc);
		coc.setOnClickListener(new ColombianClubFacebookListener(this));
		TextView acn = (TextView) findViewById(R.id.acn);
		acn.setOnClickListener(new CardellinoNostranoLinkListener(this));
		TextView arco = (TextView) findViewById(R.id.arco);
		arco.setOnClickListener(new ArcobalenoLinkListener(this));
		TextView pesa = (TextView) findViewById(R.id.pesa);
		pesa.setOnClickListener(new ApopesaroLinkListener(this));
		TextView trento = (TextView) findViewById(R.id.trento);
		trento.setOnClickListener(new AotTrentoLinkListener(this));
		TextView ccq = (TextView) findViewById(R.id.ccq);
		ccq.setOnClickListener(new ClubCcqLinkListener(this));
		TextView cmx = (TextView) findViewById(R.id.cmx);
		cmx.setOnClickListener(new OmxLinkListener(this));
		TextView cug = (TextView) findViewById(R.id.cug);
		cug.setOnClickListener(new CugClickListener(this));
		TextView fecame = (TextView) findViewById(R.id.fecame);
		fecame.setOnClickListener(new FecameLinkListener(this));
		TextView focdm = (TextView) findViewById(R.id.focdm);
		focdm.setOnClickListener(new FederationFacebookListener(this));
		TextView ago = (TextView) findViewById(R.id.ago);
		ago.setOnClickListener(new AgoClickListener(this));
		TextView aot = (TextView) findViewById(R.id.aot);
		aot.setOnClickListener(new AotClickListener(this));
		TextView ctc = (TextView) findViewById(R.id.ctc);
		ctc.setOnClickListener(new CtcClickListener(this));
		TextView ctec = (TextView) findViewById(R.id.ctec);
		ctec.setOnClickListener(new CtecClickListener(this));
		TextView cted = (TextView) findViewById(R.id.cted);
		cted.setOnClickListener(new CtedClickListener(this));
		TextView cti = (TextView) findViewById(R.id.cti);
		cti.setOnClickListener(new CtiClickListener(this));
		TextView raot = (TextView) findViewById(R.id.raot);
		raot.setOnClickListener(new RaotClickListener(this));
		TextView uaot = (TextView) findViewById(R.id.uaot);
		uaot.setOnClickListener(new UaotClickListener(this));
		TextView acru = (TextView) findViewById(R.id.acru);
		acru.setOnClickListener(new OrnitouyLinkListener(this));
	}

	@Override
	protected void onResume() {
		// This runs on every resume and relies on plusOneButton having been found in onCreate; the
		// second argument is the request code 0.
		super.onResume();
		// Set default URL for Google Play.
		plusOneButton.initialize("http://play.google.com/store/apps/details?id=com.prirevan", 0);
	}

}
