/*
 * Builds the about screen: once the base fragment calls onViewReady, it shows a banner ad in the
 * ads layout, sets the version label and hooks each row's click to an AppUtil helper for the
 * developer page, privacy page, sharing or email.
 */
package com.ixledor.datausage.feature.extra

import android.view.View
import com.ixledor.datausage.R
import com.ixledor.datausage.base.BaseFragment
import com.ixledor.datausage.databinding.FragmentAboutBinding
import com.ixledor.datausage.util.AppUtil

class AboutFragment : BaseFragment<FragmentAboutBinding>(FragmentAboutBinding::inflate) {

    override fun getLayoutId() = R.layout.fragment_about

    override fun onViewReady(view: View) {

        loadBannerAds.showBanner(requireActivity(), binding.layoutAds)

        // The version number is a fixed literal, so it only changes when this line is edited.
        binding.version.text = getString(R.string.version) + ": 1.3.7"
        binding.review.setOnClickListener {
            // Review only posts a coming-soon toast through the shared view model's event.
            mainViewModel.showToastEvent.value = getString(R.string.coming_soon)
        }
        binding.devPage.setOnClickListener {
            AppUtil.viewDevPage(requireContext())
        }
        binding.privacyPolicy.setOnClickListener {
            AppUtil.viewPrivacy(requireContext())
        }
        binding.share.setOnClickListener {
            AppUtil.share(requireContext())
        }
        binding.feedback.setOnClickListener {
            AppUtil.sendEmail(requireContext())
        }
    }

}
