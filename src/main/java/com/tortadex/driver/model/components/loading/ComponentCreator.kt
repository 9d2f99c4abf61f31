/*
 * Rebuilds the component DTOs from an Android Parcel and picks the class by a fixed integer code,
 * so one creator class serves many DTOs. Each DTO's companion makes one instance with its own
 * code, as MapComponentDTO does with 2, and exposes it as its CREATOR. The platform then calls
 * createFromParcel or newArray on it. Both calls dispatch on that same code, through create and
 * createArray, whose two tables must name the same class for each number. Adding a DTO means
 * choosing an unused number, adding a branch to both tables and passing that number from the new
 * class's companion.
 */
package com.tortadex.driver.model.components.loading

import android.os.Parcel
import android.os.Parcelable

import com.tortadex.driver.model.components.map.MapComponentDTO
import com.tortadex.driver.model.components.map.MapComponentDataDTO
import com.tortadex.driver.model.components.menu.MenuItemComponentDataDTO
import com.tortadex.driver.model.components.modaltitle.ModalTitleComponentDTO
import com.tortadex.driver.model.components.modaltitle.ModalTitleComponentDataDTO
import com.tortadex.driver.model.components.paragraph.ParagraphComponentDTO
import com.tortadex.driver.model.components.paragraph.ParagraphComponentDataDTO
import com.tortadex.driver.model.components.profile.ProfileListDTO
import com.tortadex.driver.model.components.profile.ProfileRowComponentDTO
import com.tortadex.driver.model.components.profile.ProfileRowComponentDataDTO
import com.tortadex.driver.model.components.progress.ProgressBarDataDTO
import com.tortadex.driver.model.components.scanner.MLScannerComponentDTO
import com.tortadex.driver.model.components.scanner.MLScannerComponentDataDTO
import com.tortadex.driver.model.components.scanner.ScannerComponentDTO
import com.tortadex.driver.model.components.scanner.ScannerComponentDataDTO
import com.tortadex.driver.model.components.sectionrow.SimpleRowDTO
import com.tortadex.driver.model.components.sectionrow.SimpleRowDataDTO
import com.tortadex.driver.model.components.selectform.SelectComponentDataDTO
import com.tortadex.driver.model.components.selectform.SelectFormComponentDTO
import com.tortadex.driver.model.components.selectform.SelectFormComponentDataDTO
import com.tortadex.driver.model.components.selectors.RadioTableComponentDTO
import com.tortadex.driver.model.components.selectors.TableComponentDataDTO
import com.tortadex.driver.model.components.selectors.subtype.RadioRowDTO
import com.tortadex.driver.model.components.selectors.subtype.RadioRowDataDTO
import com.tortadex.driver.model.components.shipmentparcelrow.ShipmentParcelRowDTO
import com.tortadex.driver.model.components.shipmentparcelrow.ShipmentParcelRowDataDTO
import com.tortadex.driver.model.components.signatureinput.SignatureInputComponentDTO
import com.tortadex.driver.model.components.signatureinput.SignatureInputComponentDataDTO

/**
 * type is set once at construction, so a given creator always yields the same class. T is erased
 * at runtime, and nothing here checks that T agrees with type.
 */
class ComponentCreator<T>(private val type: Int) : Parcelable.Creator<T> {

    /**
     * Calls the chosen class's Parcel constructor, which reads fields in the order that class's
     * writeToParcel wrote them, so the parcel must already be positioned at that object's data. It
     * returns Any, and the caller casts the result to T.
     */
    private fun create(parcel: Parcel): Any {
        // Any code not listed, including negatives and 29 or more, falls to the final branch and
        // builds SignatureInputComponentDataDTO. A wrong code therefore still builds an object,
        // but the parcel is read as if it held that class.
        return when (type) {
            // Codes are grouped by component package, with the wrapper before its data class where
            // a package has both: for example, 2 builds MapComponentDTO and 3 builds
            // MapComponentDataDTO.
            0 -> LoadingComponentDTO(parcel)
            1 -> LoadingComponentDataDTO(parcel)

            2 -> MapComponentDTO(parcel)
            3 -> MapComponentDataDTO(parcel)
            //Menu
            4 -> MenuItemComponentDataDTO(parcel)

            //Modal Title Component
            5 -> com.tortadex.driver.model.components.modaltitle.ModalTitleComponentDTO(parcel)
            6 -> com.tortadex.driver.model.components.modaltitle.ModalTitleComponentDataDTO(parcel)


            //Paragraph Component
            7 -> com.tortadex.driver.model.components.paragraph.ParagraphComponentDTO(parcel)
            8 -> com.tortadex.driver.model.components.paragraph.ParagraphComponentDataDTO(parcel)


            //Profile Component
            9 -> com.tortadex.driver.model.components.profile.ProfileListDTO(parcel)
            10 -> com.tortadex.driver.model.components.profile.ProfileRowComponentDTO(parcel)
            11 -> com.tortadex.driver.model.components.profile.ProfileRowComponentDataDTO(
                parcel
            )

            //Progress Bar
            12 -> ProgressBarDataDTO(parcel)

            //Scanner
            13 -> com.tortadex.driver.model.components.scanner.MLScannerComponentDTO(parcel)
            14 -> com.tortadex.driver.model.components.scanner.MLScannerComponentDataDTO(parcel)
            15 -> com.tortadex.driver.model.components.scanner.ScannerComponentDTO(parcel)
            16 -> com.tortadex.driver.model.components.scanner.ScannerComponentDataDTO(parcel)

            //Section Row
            17 -> com.tortadex.driver.model.components.sectionrow.SimpleRowDTO(parcel)
            18 -> com.tortadex.driver.model.components.sectionrow.SimpleRowDataDTO(parcel)

            //Select form Component
            19 -> com.tortadex.driver.model.components.selectform.SelectComponentDataDTO(parcel)
            20 -> com.tortadex.driver.model.components.selectform.SelectFormComponentDTO(parcel)
            21 -> com.tortadex.driver.model.components.selectform.SelectFormComponentDataDTO(
                parcel
            )

            //Selectors
            22 -> com.tortadex.driver.model.components.selectors.RadioTableComponentDTO(parcel)
            23 -> com.tortadex.driver.model.components.selectors.TableComponentDataDTO(parcel)
            24 -> com.tortadex.driver.model.components.selectors.subtype.RadioRowDTO(parcel)
            25 -> com.tortadex.driver.model.components.selectors.subtype.RadioRowDataDTO(parcel)

            //Shipment Parcel Component
            26 -> com.tortadex.driver.model.components.shipmentparcelrow.ShipmentParcelRowDTO(
                parcel
            )
            27 -> com.tortadex.driver.model.components.shipmentparcelrow.ShipmentParcelRowDataDTO(
                parcel
            )

            //Signature Component
            28 -> com.tortadex.driver.model.components.signatureinput.SignatureInputComponentDTO(
                parcel
            )
            else -> com.tortadex.driver.model.components.signatureinput.SignatureInputComponentDataDTO(
                parcel
            )
        }
    }

    /**
     * Returns an array whose runtime element class is the concrete DTO for this code: for example,
     * code 3 with size 4 gives a MapComponentDataDTO array of four null slots. Arrays are
     * covariant on the JVM, so the cast to Array<Any?> succeeds and the array keeps its real
     * element class. Storing any other type into it would fail at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    private fun createArray(size: Int): Array<out Any?> {
        return when (type) {
            // These branches must repeat create's numbering one to one. If a number moves in one
            // table but not in the other, newArray and createFromParcel disagree about the class
            // for that code.
            0 -> arrayOfNulls<LoadingComponentDTO>(size)
            1 -> arrayOfNulls<LoadingComponentDataDTO>(size)

            2 -> arrayOfNulls<MapComponentDTO>(size)
            3 -> arrayOfNulls<MapComponentDataDTO>(size)

            4 -> arrayOfNulls<MenuItemComponentDataDTO>(size)

            5 -> arrayOfNulls<ModalTitleComponentDTO>(size)
            6 -> arrayOfNulls<ModalTitleComponentDataDTO>(size)

            7 -> arrayOfNulls<ParagraphComponentDTO>(size)
            8 -> arrayOfNulls<ParagraphComponentDataDTO>(size)

            9 -> arrayOfNulls<ProfileListDTO>(size)
            10 -> arrayOfNulls<ProfileRowComponentDTO>(size)
            11 -> arrayOfNulls<ProfileRowComponentDataDTO>(size)

            //ProgressBar
            12 -> arrayOfNulls<ProgressBarDataDTO>(size)

            //Scanner
            13 -> arrayOfNulls<MLScannerComponentDTO>(size)
            14 -> arrayOfNulls<MLScannerComponentDataDTO>(size)
            15 -> arrayOfNulls<ScannerComponentDTO>(size)
            16 -> arrayOfNulls<ScannerComponentDataDTO>(size)

            17 -> arrayOfNulls<SimpleRowDTO>(size)
            18 -> arrayOfNulls<SimpleRowDataDTO>(size)

            19 -> arrayOfNulls<SelectComponentDataDTO>(size)
            20 -> arrayOfNulls<SelectFormComponentDTO>(size)
            21 -> arrayOfNulls<SelectFormComponentDataDTO>(size)

            //Selectors
            22 -> arrayOfNulls<RadioTableComponentDTO>(size)
            23 -> arrayOfNulls<TableComponentDataDTO>(size)
            24 -> arrayOfNulls<RadioRowDTO>(size)
            25 -> arrayOfNulls<RadioRowDataDTO>(size)


            //Shipment Parcel
            26 -> arrayOfNulls<ShipmentParcelRowDTO>(size)
            27 -> arrayOfNulls<ShipmentParcelRowDataDTO>(size)

            //Signature
            28 -> arrayOfNulls<SignatureInputComponentDTO>(size)

            else -> arrayOfNulls<SignatureInputComponentDataDTO>(size)
        } as Array<Any?>
    }

    /**
     * The cast is unchecked because T is erased. A code that does not match T would not fail here;
     * it fails where the caller first uses the result as T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = create(parcel) as T

    /**
     * The same erased cast applies here. With a matching code, the array's element class accepts
     * every object that create returns for that code.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = createArray(size) as Array<T?>
}
