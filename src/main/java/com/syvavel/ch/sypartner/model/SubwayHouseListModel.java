package com.syvavel.ch.sypartner.model;

/**
 * 地铁房列表 (item/getitemlist type 2): the same reply as every other house list.
 */
public class SubwayHouseListModel extends HouseListModel {
}
