package com.syvavel.ch.sypartner.model;

/**
 * One report I filed from appointment/getappointmentinfo: the same reply that
 * ReportReceiveDetailModel reads.
 */
public class ReportDetailModel extends ReportReceiveDetailModel {
}
