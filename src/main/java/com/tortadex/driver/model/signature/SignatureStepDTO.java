/*
 * A step whose data is a SignatureStepDataDTO, parcelled after the fields StepDTO writes. The same
 * data object is exposed twice: through getData as the general StepDataDTO the step contract asks
 * for, and through getSignatureData with its exact type.
 */
package com.tortadex.driver.model.signature;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.SignatureStepDataDTO;
import com.tortadex.driver.model.components.textfield.ComponentParcelCreator;
import com.tortadex.driver.model.list.ListStepDataDTO;
import com.tortadex.driver.model.step.StepDTO;
import com.tortadex.driver.model.step.StepDataDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class SignatureStepDTO extends StepDTO {

	public static final Parcelable.Creator<SignatureStepDTO> CREATOR = new ComponentParcelCreator(25);

	private final SignatureStepDataDTO data;

	/**
	 * super(parcel) must run first because writeToParcel writes the base fields before data;
	 * reading in any other order would misalign the Parcel.
	 */
	public SignatureStepDTO(Parcel parcel) {
		super(parcel);
		this.data = (SignatureStepDataDTO)parcel.readParcelable(
						ListStepDataDTO.class.getClassLoader());
	}

	public final int describeContents() {
		return 0;
	}

	@Override
	public final StepDataDTO getData() {
		return this.data;
	}

	public final SignatureStepDataDTO getSignatureData() {
		return this.data;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder("SignatureStepDTO{data=");
		sb.append(this.data);
		sb.append("} ");
		sb.append(super.toString());
		return sb.toString();
	}

	public final void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, flags);
		parcel.writeParcelable(this.data, flags);
	}
}
