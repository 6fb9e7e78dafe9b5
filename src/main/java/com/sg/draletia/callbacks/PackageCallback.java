package com.sg.draletia.callbacks;

import com.sg.draletia.models.PackageModel;

/**
 * A package (or subscription plan) was tapped.
 */
public interface PackageCallback {
    void onPackageClick(int position, PackageModel.Package pkg);
}
