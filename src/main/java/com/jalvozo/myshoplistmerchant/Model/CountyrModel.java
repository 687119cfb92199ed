/*
 * Gson fills three nested levels from one answer: each country holds its states and each state
 * holds its cities, so callers walk them through the list getters from the top down.
 */
package com.jalvozo.myshoplistmerchant.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The state_data answer read with Gson: countries, each with its states, each with its cities.
 */
public class CountyrModel {
    /**
     * There is no initializer, so the list stays null when the answer lacks Data.
     */
    @SerializedName("Data")
    List<Country> data;

    public List<Country> getData() {
        return data;
    }

    /**
     * The nested types are static so Gson can build them without an enclosing instance.
     */
    public static class Country {
        @SerializedName("Country_Id")
        String countryId;
        @SerializedName("Country")
        String country;
        @SerializedName("State")
        List<State> state;

        public String getCountryId() {
            return countryId;
        }

        public String getCountry() {
            return country;
        }

        public List<State> getState() {
            return state;
        }
    }

    public static class State {
        @SerializedName("State_Id")
        String stateId;
        @SerializedName("State")
        String state;
        @SerializedName("City")
        List<City_Model> city;

        public String getStateId() {
            return stateId;
        }

        public String getState() {
            return state;
        }

        public List<City_Model> getCity() {
            return city;
        }
    }
}
