/*
 * Lets the user enter a phone number for the order and save it. While this screen is shown, the
 * activity's title text is hidden; onDestroyView brings it back and closes the keyboard. The
 * stored number is filled in first. The inner PhoneNumberTextWatcher then formats typed digits as
 * XXX-XXX-XXXX and enables the save button only when the text is exactly 12 characters, giving it
 * the branding color or a grey background to match. Saving stores the text through
 * EmvenueMobileOrderMaster, asks the fragment tagged "cart_fragment" to refresh its number, and
 * pops the back stack.
 */
package com.alnovex.emvenue.mobileordering.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;

public class OrderPhoneNumberFragment extends Fragment {

    View view;
    private EditText phoneText;
    private Button saveButton;

    public OrderPhoneNumberFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.order_phone_number_fragment, container, false);
        initializeUI();
        return view;
    }

    private void initializeUI() {
        TextView titleText = (TextView) getActivity().findViewById(R.id.order_title_textview);
        titleText.setVisibility(View.INVISIBLE);

        phoneText = (EditText) view.findViewById(R.id.phone_editText);
        saveButton = (Button) view.findViewById(R.id.save_btn);


        if (EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo() != null)
            EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getMobileOrderingBrandingColor();

        // The branding color goes on first; the else branch below replaces it with the grey
        // background when there is no stored number.
        EmvenueMobileOrderMaster.getInstance(getActivity()).setBrandingColor(saveButton);

        String userNumber = EmvenueMobileOrderMaster.getInstance(getActivity()).getUserPhoneNumber();

        if (userNumber != null && userNumber.length() > 0) {
            phoneText.setText(userNumber);
            saveButton.setClickable(true);
            saveButton.setEnabled(true);

            EmvenueMobileOrderMaster.getInstance(getActivity()).setBrandingColor(saveButton);

        } else {
            saveButton.setClickable(false);
            saveButton.setEnabled(false);
            saveButton.setBackground(getResources().getDrawable(R.drawable.order_my_order_grey_curved));
        }

        // The watcher is attached after the stored number is filled in, so that number is neither
        // reformatted nor length-checked.
        phoneText.addTextChangedListener(new PhoneNumberTextWatcher(phoneText));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String value = phoneText.getText().toString();
                // The value is saved as displayed, with dashes, e.g. "123-456-7890".
                EmvenueMobileOrderMaster.getInstance(getActivity()).setUserPhoneNumber(value);

                Fragment cartFragment = getActivity().getSupportFragmentManager().findFragmentByTag("cart_fragment");
                // If no fragment has that tag, nothing is refreshed. If it is not an
                // OrderCartFragment, the cast throws, the catch drops the exception, and the
                // screen still closes.
                if (cartFragment != null) {
                    try {
                        ((OrderCartFragment) cartFragment).setPhoneNumber();
                    } catch (Exception e) {

                    }
                }
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the fragment is detached there is no activity to restore the title in, so nothing
        // is done.
        if (getActivity() == null)
            return;
        TextView titleText = (TextView) getActivity().findViewById(R.id.order_title_textview);
        titleText.setVisibility(View.VISIBLE);

        try {
            // With no focused view, getCurrentFocus returns null and the call throws; the catch
            // drops that, so onDestroyView still returns normally.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    public class PhoneNumberTextWatcher implements TextWatcher {
        private EditText edTxt;
        /**
         * Set by the key listener when the delete key is pressed and cleared by afterTextChanged,
         * which then skips one reformatting pass.
         */
        private boolean isDelete;
        private final String TAG = PhoneNumberTextWatcher.class.getSimpleName();

        public PhoneNumberTextWatcher(EditText editText) {
            this.edTxt = editText;
            edTxt.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        isDelete = true;
                    }
                    // Returning false leaves the key unconsumed, so the delete still edits the
                    // text.
                    return false;
                }
            });
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            int iUsernameLength = editable.length();
            // 12 = 10 digits plus two dashes. Length is checked before reformatting and again on
            // the reformatted text, so a paste of 10 raw digits is judged on its final form.
            if (iUsernameLength == 12) {
                saveButton.setClickable(true);
                saveButton.setEnabled(true);

                EmvenueMobileOrderMaster.getInstance(getActivity()).setBrandingColor(saveButton);


            } else {
                saveButton.setBackground(getResources().getDrawable(R.drawable.order_my_order_grey_curved));
                saveButton.setClickable(false);
                saveButton.setEnabled(false);
            }
            // Skipping the reformat after a delete keeps a just-removed dash from being put
            // straight back; the button state above is still updated.
            if (isDelete) {
                isDelete = false;
                return;
            }


            // Reformat the digits as XXX-XXX-XXXX
            String combinString = editable.toString();
            if (combinString != null && combinString.length() > 0) {
                // Dashes are stripped, and the rest is split into groups of 3, 3 and the
                // remainder, e.g. "1234567" gives "123", "456" and "7" and becomes "123-456-7".
                combinString = combinString.replace("-", "");
                String string1 = "", string2 = "", string3 = "";
                if (combinString.length() >= 3) {
                    string1 = combinString.substring(0, 3);
                } else if (combinString.length() < 3) {
                    string1 = combinString.substring(0, combinString.length());
                }

                if (combinString.length() >= 6) {
                    string2 = combinString.substring(3, 6);
                    // The last group has no length limit, so 11 digits give a 5-character tail and
                    // 13 characters of text, which leaves the button disabled.
                    string3 = combinString.substring(6, combinString.length());
                } else if (combinString.length() > 3 && combinString.length() < 6) {
                    string2 = combinString.substring(3, combinString.length());
                }

                StringBuffer formattedPhone = new StringBuffer();
                if (string1 != null && string1.length() > 0) {
                    formattedPhone.append(string1);
                    // A dash follows each full group even when nothing comes after it, so "123"
                    // becomes "123-".
                    if (string1.length() == 3) {
                        formattedPhone.append("-");
                    }
                }

                if (string2 != null && string2.length() > 0) {
                    formattedPhone.append(string2);

                    if (string2.length() == 3) {
                        formattedPhone.append("-");
                    }
                }

                if (string3 != null && string3.length() > 0) {
                    formattedPhone.append(string3);

                }
                // The watcher is detached around setText so that writing the formatted text does
                // not call afterTextChanged again in a loop; the cursor is then moved to the end.
                edTxt.removeTextChangedListener(this);
                edTxt.setText(formattedPhone.toString());
                edTxt.setSelection(edTxt.getText().toString().length());
                edTxt.addTextChangedListener(this);
                boolean isComplete = edTxt.getText().length() == 12;
                saveButton.setClickable(isComplete);
                saveButton.setEnabled(isComplete);
                if (isComplete) {
                    EmvenueMobileOrderMaster.getInstance(getActivity()).setBrandingColor(saveButton);
                } else {
                    saveButton.setBackground(getResources().getDrawable(R.drawable.order_my_order_grey_curved));
                }
            } else {
                // Empty text is written back as empty with the watcher detached; the button was
                // already disabled above, since the length is not 12.
                edTxt.removeTextChangedListener(this);
                edTxt.setText("");
                edTxt.addTextChangedListener(this);
            }
        }


    }

}
