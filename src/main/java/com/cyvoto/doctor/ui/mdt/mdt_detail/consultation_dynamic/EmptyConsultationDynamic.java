/*
 * Empty class with no fields or methods; it carries no state.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.consultation_dynamic;

public class EmptyConsultationDynamic {
}
