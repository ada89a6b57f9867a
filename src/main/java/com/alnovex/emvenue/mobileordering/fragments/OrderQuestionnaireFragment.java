/*
 * Shows a venue's pre-order questionnaire, then sends the user on to either the in-seat ordering
 * screen or the vendor list. initializeUI fetches the questionnaire from the configured URL and
 * parses it with Gson. validateQuestionanaire then adds question views up to and including the
 * next required question. Each required question's radio listener either reveals the following
 * questions when the positive option is picked, or removes them and shows the access-denied line.
 * lastIndex is the cursor these methods share, and a missing URL, empty list, parse error or fetch
 * failure skips straight to proceedToMenu.
 */
package com.alnovex.emvenue.mobileordering.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.model.MobileOrderingQuestions;
import com.alnovex.emvenue.mobileordering.model.OrderQuestions;
import com.alnovex.emvenue.mobileordering.model.OrderSaveInfo;
import com.alnovex.emvenue.mobileordering.notifier.QuestionnaireNotifier;
import com.alnovex.emvenue.mobileordering.utils.OrderUtils;
import com.alnovex.venuewallet.utils.MobileOrderingPageDetailsEnum;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;

/**
 * Displaying Questionnaire Fragment
 */
public class OrderQuestionnaireFragment extends Fragment {
    private TextView inseatWelcomeTxt;
    private Button proceedButton;
    private ScrollView scrollView;
    private LinearLayout questionLyt;
    /**
     * Wraps the proceed button; a click goes to proceedToMenu, and the questionnaire logic keeps
     * it hidden until the user may continue.
     */
    private RelativeLayout proceedToMenu;
    /**
     * Shared error line shown when a required question gets a non-positive answer; its text is the
     * access-denied message of the most recently added question that had one.
     */
    private RelativeLayout errorLineLayout;
    private TextView errorlineText;
    /**
     * Index of the next question to add, equal to the number of question views now in questionLyt;
     * stays -1 until a non-empty questionnaire arrives. Example: with four questions where index 1
     * is the first required one, the first pass leaves it at 2.
     */
    private int lastIndex = -1;
    private ProgressBar progressBar;
    View view;
    /**
     * Value of the "from" argument: "InSeat" in any case leads to in-seat ordering, any other
     * non-null value to the vendor list, and null makes proceedToMenu do nothing.
     */
    private String fromData = "";
    /**
     * Hex colour used to tint the radio buttons; when it is null, empty or just "#", the default
     * colour resource is used.
     */
    private String brandingColor = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // view must be set before initializeUI, which looks up every widget through it.
        view = inflater.inflate(R.layout.order_questionnaire_fragment, container, false);
        initializeUI();
        return view;
    }

    /*
     * Initializing Widgets and needful
     */
    public void initializeUI() {
        // Requires fragment arguments; both the button label and the next screen depend on this
        // value.
        fromData=getArguments().getString("from");
        RelativeLayout sponsorship = view.findViewById(R.id.sponsorship_bar);
        ImageView sponsor_img = view.findViewById(R.id.sponsor_img);
        progressBar = view.findViewById(R.id.questionnaire_progressBar);
        errorLineLayout = view.findViewById(R.id.errorline_layout);
        errorlineText = view.findViewById(R.id.errorline_text);
        scrollView = view.findViewById(R.id.main_scroll_view);
        proceedButton = view.findViewById(R.id.vendor_btn);
        // The title view belongs to the hosting activity's layout, so it is only updated when that
        // activity has one.
        TextView titleTextView = getActivity().findViewById(R.id.order_title_textview);
        if (titleTextView!=null){
            String title = OrderUtils.getInstance(getActivity()).getTitle(MobileOrderingPageDetailsEnum.QUESTIONNAIRE.getTypeCode());
            if (title != null && title.trim().length()>0){
                titleTextView.setText(title);
            }
        }

        if (fromData!=null){
            if (fromData.equalsIgnoreCase("InSeat")){
                proceedButton.setText(getResources().getString(R.string.order_questionnaire_inseat));
            }else {
                proceedButton.setText(getResources().getString(R.string.in_seat_order_button));
            }
        }
        String sponsorshipMenuId = EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getMobileOrderingSponsorshipMenuId();
        String sponsorshipImgUrl = EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getSponsorshipImage();
        if (sponsorshipMenuId != null && sponsorshipImgUrl != null && !sponsorshipImgUrl.isEmpty()) {
            sponsorship.setVisibility(View.VISIBLE);
            ImageLoader.load(sponsorshipImgUrl).into(sponsor_img);
        } else {
            sponsorship.setVisibility(View.GONE);
        }
        if(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo() != null){
            if(EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getMobileOrderingBrandingColor() != null){
                brandingColor = EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo().getMobileOrderingBrandingColor();
            }
        }
        EmvenueMobileOrderMaster.getInstance(getActivity()).setBrandingColor(proceedButton);
        inseatWelcomeTxt = view.findViewById(R.id.order_inseat_welcome_txt);
        OrderSaveInfo orderSaveInfo = EmvenueMobileOrderMaster.getInstance(getActivity()).getOrderSaveInfo();

        proceedToMenu = view.findViewById(R.id.vendor_btn_layout);
        questionLyt = view.findViewById(R.id.question_lyt);
        // With no config URL there is no questionnaire to show, so the user goes straight to the
        // next screen.
        if (orderSaveInfo != null && orderSaveInfo.getConfigFileURL() != null && !orderSaveInfo.getConfigFileURL().trim().isEmpty()){
            progressBar.setVisibility(View.VISIBLE);
            // Every outcome of the fetch hides the spinner before either building questions or
            // moving on.
            EmvenueMobileOrderMaster.getInstance(getActivity()).getQuestionnaire(orderSaveInfo.getConfigFileURL(), new QuestionnaireNotifier() {
                @Override
                public void onQuestionnaireSuccess(String Response) {
                    try {
                        Gson gson = new Gson();
                        MobileOrderingQuestions mobileOrderingQuestions = gson.fromJson(Response,MobileOrderingQuestions.class);
                        if (mobileOrderingQuestions != null && mobileOrderingQuestions.getUserQuestions() != null) {
                            if (mobileOrderingQuestions.getUserQuestions().getTitle() != null){
                                inseatWelcomeTxt.setText(mobileOrderingQuestions.getUserQuestions().getTitle());
                            }
                            if (mobileOrderingQuestions.getUserQuestions().getQuestions() != null && mobileOrderingQuestions.getUserQuestions().getQuestions().size() > 0){
                                // Point the cursor at the first question before the first pass
                                // adds views.
                                lastIndex = 0;
                                validateQuestionanaire(mobileOrderingQuestions.getUserQuestions().getQuestions());
                                progressBar.setVisibility(View.GONE);
                            } else {
                                progressBar.setVisibility(View.GONE);
                                proceedToMenu();
                            }
                        } else {
                            progressBar.setVisibility(View.GONE);
                            proceedToMenu();
                        }
                    }catch (Exception e){
                        // Malformed JSON or any error while building the views is handled like an
                        // empty questionnaire: the user skips ahead.
                        progressBar.setVisibility(View.GONE);
                        proceedToMenu();
                    }
                }
                @Override
                public void onQuestionnaireFailure() {
                    progressBar.setVisibility(View.GONE);
                    proceedToMenu();
                }
            });
        }else{
            proceedToMenu();
        }

        // The proceed area's listener is always set; only its visibility, toggled by the
        // questionnaire logic, gates it.
        proceedToMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proceedToMenu();
            }
        });
    }

    /*To proceed next screen on to InSeat screen to Vendor Details screen
    * */
    private void proceedToMenu(){
        // With no "from" value no navigation happens and the user stays on this screen.
        if(fromData!=null) {
            if (fromData.equalsIgnoreCase("InSeat")) {
                Fragment inSeatOrderingFragment = new InSeatOrderingFragment();
                loadFragment(inSeatOrderingFragment);
            } else {
                Fragment orderVendors = new OrderVendorsDetailsFragment();
                loadFragment(orderVendors);
            }
        }
    }

    /*
     * Load the given fragment into the order frame
     */
    private void loadFragment(Fragment frag) {
        // The network callback can arrive after the fragment is detached, when there is no
        // activity to run a transaction.
        if (getActivity() == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.order_frame_layout, frag, "");
        // Allows the swap even after the activity has saved its state, which a late callback can
        // hit; the change may then be lost if the state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /*adding Questionnaire view on demand where This includes RadioGroup & Buttons
    * Add radio buttons to radio group
    */
    private void addQuestionnaireView(final ArrayList<OrderQuestions> orderQuestionsList,final int index){
        // The new view is appended at the end of questionLyt, so its child position equals index
        // as long as questions are added in order; the removal loop relies on this.
        final OrderQuestions orderQuestions = orderQuestionsList.get(index);
        LayoutInflater minflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View addQuestionView = minflater.inflate(R.layout.order_questions_layout, null, false);
        TextView questionTitle = addQuestionView.findViewById(R.id.question_title);
        RadioGroup radioGroup = addQuestionView.findViewById(R.id.questions_radioGroup);
        if (orderQuestions != null) {
            if (orderQuestions.getQuestion() != null) {
                questionTitle.setText(orderQuestions.getQuestion());
            }
            if (orderQuestions.getAccessDeniedMessage() != null && orderQuestions.getAccessDeniedMessage().trim().length() > 0) {
                // The error text is shared, so each added question with a denied message
                // overwrites the previous one.
                errorlineText.setText(orderQuestions.getAccessDeniedMessage());
            }
            if (orderQuestions.getOptions() != null && orderQuestions.getOptions().length > 0) {
                for (int i = 0; i < orderQuestions.getOptions().length; i++) {
                    RadioButton radioButton = new RadioButton(getActivity());
                    radioButton.setText(orderQuestions.getOptions()[i]);
                    // Distinct generated ids let the group report which button was checked.
                    int id = View.generateViewId();
                    radioButton.setId(id);
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(40,0,40,0);
                    radioButton.setLayoutParams(params);
                    // Tints with the branding colour unless it is empty or just "#";
                    // Color.parseColor throws on any other malformed string.
                    radioButton.setButtonTintList((brandingColor != null && !brandingColor.isEmpty() && !brandingColor.equalsIgnoreCase("#"))?
                            ColorStateList.valueOf(Color.parseColor(brandingColor)):
                            ColorStateList.valueOf(getResources().getColor(R.color.mobileordering_branding_color)));
                    radioGroup.addView(radioButton);
                }
            }
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Answers to optional questions are ignored; only required questions gate
                // progress.
                if (orderQuestions.isRequired()){
                // Case-insensitive match against the question's positive option, e.g. a button
                // reading "Yes" matches a positive option of "yes".
                if (((RadioButton) group.findViewById(checkedId)).getText() != null && ((RadioButton) group.findViewById(checkedId)).getText().toString().equalsIgnoreCase(orderQuestions.getAccessControlPositiveOption())){
                    // Adds the questions after this one, up to and including the next required
                    // one; when all are already shown the loop adds nothing.
                    validateQuestionanaire(orderQuestionsList);
                    errorLineLayout.setVisibility(View.GONE);
                    // Every question is now on screen and the last one, this required one, was
                    // answered positively, so the user may proceed.
                    if (lastIndex == orderQuestionsList.size() && lastIndex - 1 == index){
                        proceedToMenu.setVisibility(View.VISIBLE);
                        errorLineLayout.setVisibility(View.GONE);
                        moveScrollToBottom();
                    }
                }else {
                    // If later questions are on screen, rewind the cursor to just past this one
                    // and drop their views, so a later positive answer re-adds them. Example: six
                    // views and index 1 give childCount 6 and four removals at position 2.
                    if ((lastIndex-1) != index){
                        lastIndex = index+1;
                        // remove every question view shown after this one
                        int childCount = questionLyt.getChildCount();
                        for (int i=index+1; i<childCount; i++){
                            try{
                            questionLyt.removeViewAt(index+1);
                            }catch (Exception e){}
                        }
                    }
                    // Scrolls at once; the posted scroll below then reaches the bottom after the
                    // error line is laid out.
                    scrollView.scrollTo(0,questionLyt.getScrollY());
                    proceedToMenu.setVisibility(View.GONE);
                    errorLineLayout.setVisibility(View.VISIBLE);

                    moveScrollToBottom();
                }
                }
            }
        });
        // The view's id and tag both hold the question's index.
        addQuestionView.setId(index);
        addQuestionView.setTag(index);
        questionLyt.addView(addQuestionView);
        moveScrollToBottom();
    }

    /*This handles question loaded logic work on the basis of access control questions flow.
     Questions are added up to and including the next required one*/
    private void validateQuestionanaire(final ArrayList<OrderQuestions> orderQuestionsList){
        OrderQuestions orderQuestions;
        // Starts at the cursor and stops after the first required question, because nothing past
        // it may show until that question is answered positively.
        for (int i=lastIndex; i<orderQuestionsList.size(); i++){
           orderQuestions = orderQuestionsList.get(i);
           addQuestionnaireView(orderQuestionsList,i);
            lastIndex = i+1;
            if (orderQuestions!=null && orderQuestions.isRequired()){
                break;
            }
        }
        // With every question shown, the proceed button appears here only if the last one is
        // optional; a required last question waits for its own positive answer. Example: for
        // [optional, required, optional] the first pass shows two views with proceed hidden; a
        // positive answer adds the third, lastIndex reaches 3 and proceed appears.
        if (lastIndex == orderQuestionsList.size()){
            orderQuestions = orderQuestionsList.get(lastIndex-1);
            if (!orderQuestions.isRequired()){
                proceedToMenu.setVisibility(View.VISIBLE);
                errorLineLayout.setVisibility(View.GONE);
                moveScrollToBottom();
            }
        }else{
            // Kept hidden while a required question still blocks later ones.
            proceedToMenu.setVisibility(View.GONE);
        }
    }

    /*Moving scroll view to bottom of the page*/
    private void moveScrollToBottom() {
        if (scrollView != null) {
            // Posting defers the scroll until after the pending layout pass, so fullScroll sees
            // the height of views that were just added.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }
}
