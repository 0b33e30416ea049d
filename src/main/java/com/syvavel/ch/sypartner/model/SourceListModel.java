package com.syvavel.ch.sypartner.model;

/**
 * 房源速配 (item/getitemlist type 5): the same reply as every other house list.
 */
public class SourceListModel extends HouseListModel {
}
