/*
 * Shows the data sheet of the canary held by the host CanaryViewActivity: onCreateView inflates
 * the layout and populateViews copies the canary's fields into its views. Clicks are wired to
 * small listener classes that open the offspring list or the picture, or move the activity to its
 * last page. Views such as the parents, the photo and the decease row are filled only when the
 * canary has that data, and otherwise keep their layout state or are hidden.
 */
package com.prirevan.fragments;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevan.R;
import com.prirevan.activities.CanaryViewActivity;
import com.prirevan.entities.BreedLabels;
import com.prirevan.entities.CanaryIcons;
import com.prirevan.entities.Canary;
import com.prirevan.entities.ColorPalette;
import com.prirevan.entities.DeceaseLabels;
import com.prirevan.global.AppPreferences;

import java.io.File;
import java.util.Date;

public class CanaryViewFragment extends Fragment {

    /**
     * Set in onCreateView before populateViews runs; populateViews reads every view through it, so
     * calling it with a non-null canary before inflation throws NullPointerException.
     */
    View rootView = null;

    public CanaryViewFragment() {
    }

    /**
     * Takes no arguments; the canary comes from the host activity when the view is built.
     */
    public static CanaryViewFragment newInstance() {
        CanaryViewFragment fragment = new CanaryViewFragment();
        return fragment;
    }

    /**
     * The host must be a CanaryViewActivity or the cast fails; a null canary leaves every view as
     * inflated. The TargetApi annotation covers the two-argument getColor call, which the SDK
     * check below reaches only on Android M and later.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void populateViews() {
        CanaryViewActivity parentActivity = (CanaryViewActivity) getActivity();
        Canary canary = parentActivity.canary;
        if (canary != null) {
            ImageView genealogy = (ImageView) rootView.findViewById(R.id.genealogy_button);
            genealogy.setOnClickListener(new GenealogyClickListener(this));
            ImageView genderView = (ImageView) rootView.findViewById(R.id.gender);
            genderView.setImageResource(CanaryIcons.getIconRes(canary.sex));
            TextView childrenView = (TextView) rootView.findViewById(R.id.children);
            // With children, the count gets a view icon and opens the offspring list on click;
            // otherwise the text is just 0 and the view gets no click listener.
            if (canary.hasChildren()) {
                childrenView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_menu_view, 0);
                childrenView.setText(String.valueOf(canary.getChildCount()));
                childrenView.setOnClickListener(new OffspringClickListener(this,canary));
            } else {
                childrenView.setText("0");
            }
            TextView keyView = (TextView) rootView.findViewById(R.id.ringyear);
            keyView.setText(canary.toString());
            // Both preferences must be on to tint the ring-year cell with its year's colour and
            // switch its text to white; with either off the layout's colours stay.
            if (AppPreferences.showRingColor & AppPreferences.colorDataSheet) {
                String colorCode = ColorPalette.colorForYear(canary.year);
                keyView.setBackgroundColor(Color.parseColor(colorCode));
                // getColor with a Theme exists only from API 23, so older devices use the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    keyView.setTextColor(getResources().getColor(R.color.White, getActivity().getTheme()));
                }
                else{
                    keyView.setTextColor(getResources().getColor(R.color.White));
                }
            }
            TextView stamView = (TextView) rootView.findViewById(R.id.stam);
            stamView.setText(canary.ringCode);
            TextView cageView = (TextView) rootView.findViewById(R.id.cage);
            cageView.setText(canary.cage);
            TextView notesView = (TextView) rootView.findViewById(R.id.notes);
            notesView.setText(canary.notes);
            TextView breedView = (TextView) rootView.findViewById(R.id.breed);
            breedView.setText(BreedLabels.getBreedName(getActivity(),canary.breed));

            // A negative id means no father is recorded; a lookup that still returns null leaves
            // the father cell as the layout defines it. The mother block follows the same rule.
            if (canary.fatherId >= 0) {
                Canary father = canary.getFather();
                if (father != null) {
                    TextView fatherView = (TextView) rootView.findViewById(R.id.father);
                    fatherView.setText(father.toString());
                }
            }
            if (canary.motherId >= 0) {
                Canary mother = canary.getMother();
                if (mother != null) {
                    TextView motherView = (TextView) rootView.findViewById(R.id.mother);
                    motherView.setText(mother.toString());
                }
            }
            ImageView pictureView = (ImageView) rootView.findViewById(R.id.picture);
            // An empty path leaves the picture view untouched. A missing file or any exception
            // shows the nopicture drawable; a file that exists but decodes to null keeps the
            // default image and gets no click listener.
            if (!canary.photoPath.equals("")) {
                try {
                    File file = new File(canary.photoPath);
                    if (file.exists()) {
                        Bitmap image = BitmapFactory.decodeFile(canary.photoPath);
                        if (image != null) {
                            pictureView.setImageBitmap(image);
                            pictureView.setOnClickListener(new PictureClickListener(this, canary));
                        }
                    } else {
                        pictureView.setImageResource(R.drawable.nopicture);
                    }
                } catch (Exception ex) {
                    pictureView.setImageResource(R.drawable.nopicture);
                }
            }
            // birthday is used as epoch milliseconds for the birth date; zero or negative is shown
            // as unknown.
            if (canary.birthday > 0) {
                // getDateFormat follows the user's locale and date settings, so the same birthday
                // can print differently on different devices.
                java.text.DateFormat format = DateFormat.getDateFormat(getActivity());
                String label = format.format(new Date(canary.birthday));
                TextView birthdayView = (TextView) rootView.findViewById(R.id.birthday);
                birthdayView.setText(label);
            } else {
                TextView birthdayView = (TextView) rootView.findViewById(R.id.birthday);
                birthdayView.setText(getString(R.string.unknown));
            }
            // Any non-zero deceased code shows its label; zero hides the caption, divider line and
            // value together, so no empty row remains.
            if (canary.deceased != 0) {
                TextView deceaseView = (TextView) rootView.findViewById(R.id.decease);
                deceaseView.setText(DeceaseLabels.getDeceaseLabel(getActivity(),canary.deceased));
            } else {
                TextView deceaseViewCaption = (TextView) rootView.findViewById(R.id.decease_caption);
                deceaseViewCaption.setVisibility(View.GONE);
                View deceaseViewLine = rootView.findViewById(R.id.decease_line);
                deceaseViewLine.setVisibility(View.GONE);
                TextView deceaseView = (TextView) rootView.findViewById(R.id.decease);
                deceaseView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_canary, container, false);
        // populateViews must run after inflation, because it reads every view through rootView.
        populateViews();
        return rootView;
    }


}
