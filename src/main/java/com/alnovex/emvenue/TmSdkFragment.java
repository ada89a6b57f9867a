package com.alnovex.emvenue;

import androidx.fragment.app.Fragment;

public class TmSdkFragment extends Fragment {
}
