/*
 * Polymorphic JSON through the project's annotations. @TypeInfo names the property that picks the
 * subtype, with an optional default class. @SubTypes maps each name to a class. Fields appear in
 * snake_case in JSON. Flow nests a list of the abstract Step to test reading inside another
 * object, and StrictBase has no default so an unknown name is refused.
 */
package com.quanerex.android.commons.serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParseException;
import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.commons.serialization.annotations.SubType;
import com.quanerex.android.commons.serialization.annotations.SubTypes;
import com.quanerex.android.commons.serialization.annotations.TypeInfo;

import java.util.List;

import org.junit.Test;

public class SerializationManagerTest {

    /**
     * The value of "ui_type" picks ListStep or SignatureStep. Any other value, or no value at all,
     * gives Unknown.
     */
    @Model
    @TypeInfo(property = "ui_type", defaultImpl = Unknown.class)
    @SubTypes({@SubType(name = "list", value = ListStep.class), @SubType(name = "signature", value = SignatureStep.class)})
    public abstract static class Step {
        // The discriminator value itself is also bound here: step 2 keeps "unheard_of".
        String uiType;
    }

    public static class ListStep extends Step {
        List<String> shipmentIds;
    }

    public static class SignatureStep extends Step {
        boolean needsName;
    }

    public static class Unknown extends Step {
    }

    @TypeInfo(property = "kind")
    @SubTypes({@SubType(name = "a", value = Strict.class)})
    public abstract static class StrictBase {
    }

    public static class Strict extends StrictBase {
    }

    public static class Flow {
        List<Step> steps;
    }

    @Test
    public void readsEachStepAsTheSubtypeItsTypeNamesWithSnakeCaseFields() {
        // Four steps are read: a known "list", a known "signature", an unlisted name, and an empty
        // object without ui_type. Their fields shipment_ids and needs_name bind to shipmentIds and
        // needsName.
        Flow flow = SerializationManager.getInstance().deserialize(
            "{\"steps\":[{\"ui_type\":\"list\",\"shipment_ids\":[\"41\",\"42\"]},"
                + "{\"ui_type\":\"signature\",\"needs_name\":true},{\"ui_type\":\"unheard_of\"},{}]}",
            Flow.class);

        assertEquals(4, flow.steps.size());
        assertEquals(List.of("41", "42"), ((ListStep) flow.steps.get(0)).shipmentIds);
        assertTrue(((SignatureStep) flow.steps.get(1)).needsName);
        assertEquals("unheard_of", flow.steps.get(2).uiType);
        assertTrue(flow.steps.get(2) instanceof Unknown);
        // The empty object has no type property at all and still gets the default class.
        assertTrue(flow.steps.get(3) instanceof Unknown);
    }

    @Test
    public void writesASubtypeWithItsOwnFieldsAndReadsItBack() {
        ListStep step = new ListStep();
        step.uiType = "list";
        step.shipmentIds = List.of("7");

        String json = SerializationManager.getParser().serialize(step);
        Step read = SerializationManager.getParser().deserialize(json, Step.class);

        // The expected string fixes the output: ListStep's own field comes before the inherited
        // ui_type. No second type property is added, because uiType already carries "list".
        assertEquals("{\"shipment_ids\":[\"7\"],\"ui_type\":\"list\"}", json);
        assertEquals(List.of("7"), ((ListStep) read).shipmentIds);
    }

    @Test(expected = JsonParseException.class)
    public void refusesAnUnknownTypeWhenThereIsNoDefault() {
        // "z" is not a listed name and StrictBase gives no defaultImpl, so reading must throw
        // JsonParseException.
        SerializationManager.getInstance().deserialize("{\"kind\":\"z\"}", StrictBase.class);
    }
}
