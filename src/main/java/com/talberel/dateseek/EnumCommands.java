/*
 * Maps command names sent by the caller to enum constants, looked up either by declaration
 * position or by their name string. Any id or name that matches no constant resolves to UNKNOWN
 * rather than null.
 */
package com.talberel.dateseek;

public enum  EnumCommands {

    CMD_SET_DATE_ARRAY("setDataWithArray"),
    CMD_SET_CUR_VALUE("setCurValue"),
    CMD_GET_CUR_VALUE("getCurValue"),
    CMD_SET_ZERO_TIME("setZeroTime"),
    CMD_SET_RANGE_FROM_MIN("setRangeFromMin"),
    CMD_SET_TIME_SHAFT_STYLE("setTimeShaftStyle"),
    UNKNOWN("noImplemented");

    private String name;

    EnumCommands(String commandName){
        name = commandName;
    }


    public String getName() {
        return name;
    }

    /**
     * Matches on declaration order, so id 0 gives CMD_SET_DATE_ARRAY, and reordering the constants
     * changes which id selects which command.
     */
    public static EnumCommands getCommandById(int id){
        for(EnumCommands command:EnumCommands.values()){
            if(command.ordinal()==id){
                return command;
            }
        }
        return UNKNOWN;
    }

    public static EnumCommands getCommandByName(String name){
        for(EnumCommands command:EnumCommands.values()){
            if(command.name.equals(name)){
                return command;
            }
        }
        return UNKNOWN;
    }

}
