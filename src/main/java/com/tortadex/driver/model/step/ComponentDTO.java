/*
 * Root type for the polymorphic components that BaseStepDTO stores in its components map. It adds
 * no fields or behaviour to ComponentBaseDTO. Its role is to carry the annotations that tie each
 * ui_type string to a concrete subclass, and to give subclasses the two constructors they chain
 * to. D binds each subclass to its own ComponentDataDTO subtype, held in the public data field.
 * Components cross a Parcel through writeParcelable and readParcelable, so each map entry comes
 * back as its concrete subclass rather than as this abstract type.
 */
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
import com.quanerex.android.commons.serialization.annotations.SubType;
import com.quanerex.android.commons.serialization.annotations.SubTypes;
import com.quanerex.android.commons.serialization.annotations.TypeInfo;

/**
 * The annotations map each ui_type name in incoming data to a concrete subclass, naming ui_type as
 * the type property and UnknownComponentDTO as the default implementation. A name missing from
 * this list is therefore declared to resolve to that default class rather than to a specific one.
 * Names need not be unique per class: table_section_row and table_selection_row both map to
 * SimpleRowDTO, so the class alone does not tell which of the two names a row arrived with. Adding
 * a component type means adding its subclass and one SubType entry here.
 */
@Model
@SubTypes({@SubType(name = "title_header_component", value = TitleHeaderComponentDTO.class), @SubType(name = "title_link_header_component", value = TitleHeaderLinkComponentDTO.class), @SubType(name = "timer_title_header_component", value = TimerTitleHeaderComponentDTO.class), @SubType(name = "centered_image_component", value = ImageComponentDTO.class), @SubType(name = "form_text_input_component", value = FormComponentDTO.class), @SubType(name = "action_component", value = ActionComponentDTO.class), @SubType(name = "scanner_component", value = ScannerComponentDTO.class), @SubType(name = "ml_scanner_component", value = MLScannerComponentDTO.class), @SubType(name = "centered_loading_screen_component", value = LoadingComponentDTO.class), @SubType(name = "table_component", value = ListDTO.class), @SubType(name = "checkbox_list_component", value = CheckboxListDTO.class), @SubType(name = "delivery_row_component", value = DeliveryRowDTO.class), @SubType(name = "header_component", value = HeaderComponentDTO.class), @SubType(name = "delivery_detail_header_component", value = HeaderDetailComponentDTO.class), @SubType(name = "map_component", value = MapComponentDTO.class), @SubType(name = "warning_component", value = WarningComponentDTO.class), @SubType(name = "delivery_row_action_component", value = DeliveryRowActionDTO.class), @SubType(name = "delivery_row_visited_component", value = DeliveryRowVisitedDTO.class), @SubType(name = "signature_header_component", value = SignatureHeaderComponentDTO.class), @SubType(name = "signature_input_component", value = SignatureInputComponentDTO.class), @SubType(name = "table_radio_component", value = RadioTableComponentDTO.class), @SubType(name = "modal_title_component", value = ModalTitleComponentDTO.class), @SubType(name = "paragraph_component", value = ParagraphComponentDTO.class), @SubType(name = "delivery_row_end_action_component", value = DeliveryRowEndTripActionDTO.class), @SubType(name = "delivery_detail_row_component", value = DetailRowComponentDTO.class), @SubType(name = "list_component", value = ListComponentDTO.class), @SubType(name = "form_select_and_text_input_component", value = SelectFormComponentDTO.class), @SubType(name = "profile_header_component", value = ProfileHeaderComponentDTO.class), @SubType(name = "profile_row_component", value = ProfileRowComponentDTO.class), @SubType(name = "circle_floating_component", value = CircleActionComponentDTO.class), @SubType(name = "circular_action_group_component", value = CircularActionComponentGroupDTO.class), @SubType(name = "floating_action_component", value = FloatingActionComponentDTO.class), @SubType(name = "action_group_component", value = ActionComponentGroupDTO.class), @SubType(name = "table_section_row", value = SimpleRowDTO.class), @SubType(name = "table_selection_row", value = SimpleRowDTO.class), @SubType(name = "historical_table_component", value = HistoricalListDTO.class), @SubType(name = "profile_table_component", value = ProfileListDTO.class), @SubType(name = "checkbox_input_component", value = CheckboxRowDTO.class), @SubType(name = "info_row_component", value = InfoRowDTO.class), @SubType(name = "text_field_input_component", value = TextFieldComponentDTO.class), @SubType(name = "shipment_parcel_row_component", value = ShipmentParcelRowDTO.class)})
@TypeInfo(property = "ui_type", defaultImpl = UnknownComponentDTO.class)
public abstract class ComponentDTO<D extends ComponentDataDTO> extends ComponentBaseDTO<D> {
	// Lets a deserializer instantiate a subclass first and fill its fields afterwards; until then
	// id, uiType and data are null.
	public ComponentDTO() {
	}

	// Forwards to ComponentBaseDTO, which reads id and then uiType. A subclass's Parcel
	// constructor calls this first, then reads its own fields in the order its writeToParcel wrote
	// them.
	public ComponentDTO(Parcel parcel) {
		super(parcel);
	}
}
