package com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments;

import androidx.fragment.app.Fragment;

public class EmvenueTpSelectQuantityFragment extends Fragment {
}
