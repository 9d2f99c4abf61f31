package com.tortadex.driver.model.step;

import android.os.Parcel;

import com.tortadex.driver.model.components.UnknownComponentDTO;
import com.tortadex.driver.model.components.action.ActionComponentDTO;
import com.tortadex.driver.model.components.action.ActionComponentGroupDTO;
import com.tortadex.driver.model.components.action.CircleActionComponentDTO;
import com.tortadex.driver.model.components.action.CircularActionComponentGroupDTO;
import com.tortadex.driver.model.components.action.FloatingActionComponentDTO;
import com.tortadex.driver.model.components.deliveredheader.SignatureHeaderComponentDTO;
import com.tortadex.driver.model.components.deliverylist.DeliveryRowActionDTO;
import com.tortadex.driver.model.components.deliverylist.DeliveryRowDTO;
import com.tortadex.driver.model.components.deliverylist.DeliveryRowEndTripActionDTO;
import com.tortadex.driver.model.components.deliverylist.DeliveryRowVisitedDTO;
import com.tortadex.driver.model.components.deliverylist.ListDTO;
import com.tortadex.driver.model.components.detailrow.DetailRowComponentDTO;
import com.tortadex.driver.model.components.form.FormComponentDTO;
import com.tortadex.driver.model.components.header.detail.HeaderDetailComponentDTO;
import com.tortadex.driver.model.components.header.list.HeaderComponentDTO;
import com.tortadex.driver.model.components.header.profile.ProfileHeaderComponentDTO;
import com.tortadex.driver.model.components.historical.HistoricalListDTO;
import com.tortadex.driver.model.components.image.ImageComponentDTO;
import com.tortadex.driver.model.components.list.CheckboxListDTO;
import com.tortadex.driver.model.components.list.CheckboxRowDTO;
import com.tortadex.driver.model.components.list.InfoRowDTO;
import com.tortadex.driver.model.components.list.ListComponentDTO;
import com.tortadex.driver.model.components.loading.LoadingComponentDTO;
import com.tortadex.driver.model.components.map.MapComponentDTO;
import com.tortadex.driver.model.components.modaltitle.ModalTitleComponentDTO;
import com.tortadex.driver.model.components.paragraph.ParagraphComponentDTO;
import com.tortadex.driver.model.components.profile.ProfileListDTO;
import com.tortadex.driver.model.components.profile.ProfileRowComponentDTO;
import com.tortadex.driver.model.components.scanner.MLScannerComponentDTO;
import com.tortadex.driver.model.components.scanner.ScannerComponentDTO;
import com.tortadex.driver.model.components.sectionrow.SimpleRowDTO;
import com.tortadex.driver.model.components.selectform.SelectFormComponentDTO;
import com.tortadex.driver.model.components.selectors.RadioTableComponentDTO;
import com.tortadex.driver.model.components.shipmentparcelrow.ShipmentParcelRowDTO;
import com.tortadex.driver.model.components.signatureinput.SignatureInputComponentDTO;
import com.tortadex.driver.model.components.textfield.TextFieldComponentDTO;
import com.tortadex.driver.model.components.timertitle.TimerTitleHeaderComponentDTO;
import com.tortadex.driver.model.components.title.TitleHeaderComponentDTO;
import com.tortadex.driver.model.components.title.TitleHeaderLinkComponentDTO;
import com.tortadex.driver.model.components.warning.WarningComponentDTO;
import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.commons.serialization.annotations.b;
import com.quanerex.android.commons.serialization.annotations.c;
import com.quanerex.android.commons.serialization.annotations.e;

/**
 * Abstract base for every concrete component. It adds nothing to ComponentBaseDTO except the two
 * constructors. The annotation list pairs each ui_type string with one concrete class, and each
 * name appears only once. table_section_row and table_selection_row are the only names that share
 * a class, SimpleRowDTO. UnknownComponentDTO is given as defaultImpl, next to property ui_type.
 * Keep names unique when adding a pair, so that no name is tied to two classes.
 */
@Model
@c({@b(name = "title_header_component", value = TitleHeaderComponentDTO.class), @b(name = "title_link_header_component", value = TitleHeaderLinkComponentDTO.class), @b(name = "timer_title_header_component", value = TimerTitleHeaderComponentDTO.class), @b(name = "centered_image_component", value = ImageComponentDTO.class), @b(name = "form_text_input_component", value = FormComponentDTO.class), @b(name = "action_component", value = ActionComponentDTO.class), @b(name = "scanner_component", value = ScannerComponentDTO.class), @b(name = "ml_scanner_component", value = MLScannerComponentDTO.class), @b(name = "centered_loading_screen_component", value = LoadingComponentDTO.class), @b(name = "table_component", value = ListDTO.class), @b(name = "checkbox_list_component", value = CheckboxListDTO.class), @b(name = "delivery_row_component", value = DeliveryRowDTO.class), @b(name = "header_component", value = HeaderComponentDTO.class), @b(name = "delivery_detail_header_component", value = HeaderDetailComponentDTO.class), @b(name = "map_component", value = MapComponentDTO.class), @b(name = "warning_component", value = WarningComponentDTO.class), @b(name = "delivery_row_action_component", value = DeliveryRowActionDTO.class), @b(name = "delivery_row_visited_component", value = DeliveryRowVisitedDTO.class), @b(name = "signature_header_component", value = SignatureHeaderComponentDTO.class), @b(name = "signature_input_component", value = SignatureInputComponentDTO.class), @b(name = "table_radio_component", value = RadioTableComponentDTO.class), @b(name = "modal_title_component", value = ModalTitleComponentDTO.class), @b(name = "paragraph_component", value = ParagraphComponentDTO.class), @b(name = "delivery_row_end_action_component", value = DeliveryRowEndTripActionDTO.class), @b(name = "delivery_detail_row_component", value = DetailRowComponentDTO.class), @b(name = "list_component", value = ListComponentDTO.class), @b(name = "form_select_and_text_input_component", value = SelectFormComponentDTO.class), @b(name = "profile_header_component", value = ProfileHeaderComponentDTO.class), @b(name = "profile_row_component", value = ProfileRowComponentDTO.class), @b(name = "circle_floating_component", value = CircleActionComponentDTO.class), @b(name = "circular_action_group_component", value = CircularActionComponentGroupDTO.class), @b(name = "floating_action_component", value = FloatingActionComponentDTO.class), @b(name = "action_group_component", value = ActionComponentGroupDTO.class), @b(name = "table_section_row", value = SimpleRowDTO.class), @b(name = "table_selection_row", value = SimpleRowDTO.class), @b(name = "historical_table_component", value = HistoricalListDTO.class), @b(name = "profile_table_component", value = ProfileListDTO.class), @b(name = "checkbox_input_component", value = CheckboxRowDTO.class), @b(name = "info_row_component", value = InfoRowDTO.class), @b(name = "text_field_input_component", value = TextFieldComponentDTO.class), @b(name = "shipment_parcel_row_component", value = ShipmentParcelRowDTO.class)})
@e(property = "ui_type", defaultImpl = UnknownComponentDTO.class)
public abstract class ComponentDTO<D extends ComponentDataDTO> extends ComponentBaseDTO<D> {
	// Leaves id, uiType and data null.
	public ComponentDTO() {
	}

	// Reads only id and uiType through ComponentBaseDTO. A subclass that parcels data must read it
	// after this call, in the same order its writeToParcel writes it after super.writeToParcel.
	public ComponentDTO(Parcel parcel) {
		super(parcel);
	}
}
