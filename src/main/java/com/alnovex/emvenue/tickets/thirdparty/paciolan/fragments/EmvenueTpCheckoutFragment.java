package com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments;

import androidx.fragment.app.Fragment;

public class EmvenueTpCheckoutFragment extends Fragment {
}
