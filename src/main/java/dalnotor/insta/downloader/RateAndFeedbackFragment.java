package dalnotor.insta.downloader;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * A short text and a button to the app's store page, where the user rates it and leaves feedback.
 */
public class RateAndFeedbackFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return storeView(inflater, container, getString(R.string.rate_text), R.string.rate);
    }

    /**
     * The text above a button that opens the app's page on the store.
     */
    protected View storeView(LayoutInflater inflater, ViewGroup container, String text, int buttonText) {
        View view = inflater.inflate(R.layout.fragment_store, container, false);
        ((TextView) view.findViewById(R.id.text)).setText(text);
        Button store = (Button) view.findViewById(R.id.store);
        store.setText(buttonText);
        store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getActivity().getPackageName())));
            }
        });
        return view;
    }
}
