-- The project's database: every table, view and sequence that the code's SQL and JPQL name.

create sequence general_sequence;
create sequence project_sequence;
create sequence instrument_sequence;

create table groups (
    group_id integer primary key,
    group_name text
);

create table persons_2 (
    person_id integer primary key,
    last_name text,
    first_name text,
    email text,
    phone_number text,
    affiliated_institute text,
    notes text,
    portal_userid bigint,
    portal_screenname text
);

create table group_of_people (
    gp_id integer primary key,
    group_id integer references groups,
    person_id integer references persons_2
);

create table publications (
    publication_id integer primary key,
    publication_desc text,
    pubmed_id text
);

create table publication_set (
    publication_set_id integer primary key
);

create table publication_junction (
    publication_junction_id integer primary key,
    publication_set_id integer references publication_set,
    publication_id integer references publications
);

create table project (
    project_id integer primary key,
    project_name text,
    project_desc text,
    funding_agency text,
    project_start_date date,
    project_end_date date,
    portal_userid bigint,
    portal_screenname text,
    deleted boolean default false,
    collaborators integer references groups,
    leaders integer references groups,
    publication_set_id integer references publication_set
);

create table experiment (
    experiment_id integer primary key,
    experiment_title text,
    experiment_purpose text,
    experiement_date date,
    portal_screenname text,
    deleted boolean default false,
    project_id integer references project,
    experimenters integer references groups
);

create table instrument_type (
    instrument_type_id integer primary key,
    instrument_type text
);

create table instrument (
    instrument_id integer primary key,
    instrument_name text,
    instrument_type_id integer references instrument_type
);

create table microscopy_product_type (
    microscopy_product_type_id integer primary key,
    type text
);

create table resolution (
    resolution_unit text primary key
);

create table subject (
    subject_id integer primary key
);

create table specimen (
    specimen_id integer primary key,
    subject_id integer references subject
);

create table physical_specimen (
    physical_specimen integer primary key
);

create table applied_protocols (
    applied_protocol_id integer primary key,
    physical_specimen_physical_specimen integer references physical_specimen
);

create table microscopy_products (
    mpid integer primary key,
    experiment_experiment_id integer references experiment,
    instrument_id integer references instrument,
    microscopy_product_type_id integer references microscopy_product_type,
    specimen_id integer references specimen,
    applied_protocol_id integer references applied_protocols,
    x_size integer,
    y_size integer,
    z_size integer,
    x_resolution_value double precision,
    y_resolution_value double precision,
    z_resolution_value double precision,
    x_resolution_unit text references resolution,
    y_resolution_unit text references resolution,
    z_resolution_unit text references resolution,
    image_basename text,
    notes text,
    modified_date date,
    dawg_status_id integer,
    portal_userid text,
    portal_screenname text,
    deleted boolean default false,
    ccdb_id integer
);

create table ccdb_data_permission (
    ccdb_data_permission_id integer primary key,
    project_id integer references project,
    microscopy_product_id integer references microscopy_products,
    person_id integer references persons_2,
    can_read boolean,
    can_write boolean,
    can_share boolean
);

create table project_tree_html (
    project_id integer,
    host text,
    project_html text,
    primary key (project_id, host)
);

create table ccdb_general_session (
    ccdb_general_session_id integer primary key,
    session_string text,
    username text,
    modified_date numeric
);

create table ccdb_upload_session (
    upload_session_id integer primary key,
    mpid integer references microscopy_products,
    session_string text,
    created_time timestamp,
    email_address text
);

create table image_info (
    image_info_id integer primary key,
    mpid integer references microscopy_products,
    file_path text,
    image_size bigint,
    wib_url text,
    modified_time timestamp,
    thumbnail_file text,
    thumbnail_type integer
);

create table image_sets (
    image_set_id integer primary key,
    mproduct_id integer references microscopy_products
);

create table raw_images (
    id integer primary key,
    raw_image_set_id integer references image_sets,
    image_info_id integer references image_info
);

-- subjects and specimens
create table species (
    species_id integer primary key,
    species_name text
);

create table strain (
    strain_id integer primary key,
    species_id integer references species,
    strain_name text,
    strain_desc text,
    reference_url text
);

create table weight (
    weight_unit text primary key
);

create table time_unit (
    time_unit text primary key
);

create table animal (
    animal_id integer primary key,
    strain_id integer references strain,
    age_class text,
    gender text,
    weight_value integer,
    weight_unit text references weight,
    age_value integer,
    age_unit text references time_unit,
    notes text
);

create table tissue_slice (tissue_slice_id integer primary key);
create table cellular_fraction (cellular_fraction_id integer primary key);
create table cultured_cell (cultured_cell_id integer primary key);
create table intact_animal (intact_animal_id integer primary key);
create table cell_types (cell_type_id integer primary key);
create table organism (organism_id integer primary key);
create table plate_density_unit (plate_density_unit text primary key);

create table litter (
    litter_id text primary key,
    litter_name text
);

-- one animal of the pool that one specimen was taken from
create table animal_pool_junction (
    animal_junction_pool_id integer primary key,
    animal_id integer references animal,
    tissue_slice_id integer references tissue_slice,
    cellular_fraction_id integer references cellular_fraction,
    intact_animal_id integer references intact_animal,
    cultured_cell_id integer references cultured_cell
);

-- views

-- who may write a project: its owner and persons given a permission on it
create view ccdb_project_permission_view as
    select p.project_id, p.portal_screenname, true as canwrite
      from project p where p.portal_screenname is not null
    union
    select dp.project_id, p2.portal_screenname, dp.can_write
      from ccdb_data_permission dp join persons_2 p2 on p2.person_id = dp.person_id
     where dp.project_id is not null;

-- what each user may do with each microscopy product: the product's owner and its project's
-- owner may do all; permission rows on the product or on its project grant what they say
create view ccdb_permission_view as
    select m.mpid, m.image_basename, m.portal_screenname, true as canread, true as canwrite, true as canshare
      from microscopy_products m where m.portal_screenname is not null
    union
    select m.mpid, m.image_basename, p.portal_screenname, true, true, true
      from microscopy_products m
      join experiment e on e.experiment_id = m.experiment_experiment_id
      join project p on p.project_id = e.project_id
     where p.portal_screenname is not null
    union
    select m.mpid, m.image_basename, p2.portal_screenname, dp.can_read, dp.can_write, dp.can_share
      from ccdb_data_permission dp
      join persons_2 p2 on p2.person_id = dp.person_id
      join microscopy_products m on m.mpid = dp.microscopy_product_id
    union
    select m.mpid, m.image_basename, p2.portal_screenname, dp.can_read, dp.can_write, dp.can_share
      from ccdb_data_permission dp
      join persons_2 p2 on p2.person_id = dp.person_id
      join experiment e on e.project_id = dp.project_id
      join microscopy_products m on m.experiment_experiment_id = e.experiment_id;

-- the products a user can read
create view ccdb_simpleui_permission_view as
    select distinct mpid, portal_screenname from ccdb_permission_view where canread;

-- products that have images, with their projects
create view ccdb_imageworkflow_pivot_view as
    select distinct e.project_id, m.mpid
      from microscopy_products m
      join experiment e on e.experiment_id = m.experiment_experiment_id
     where exists (select 1 from image_info ii where ii.mpid = m.mpid);

create view ccdb_thumbnail_view as
    select ii.mpid as mproduct_id, ii.thumbnail_type as type
      from image_info ii where ii.thumbnail_file is not null;

create view species_strain_animal_view as
    select sp.species_id, sp.species_name, st.strain_id, st.strain_name, st.strain_desc, st.reference_url,
           apj.animal_junction_pool_id, a.animal_id, a.age_class, a.gender, a.weight_value, a.weight_unit,
           a.age_value, a.age_unit, a.notes, apj.tissue_slice_id, apj.cellular_fraction_id,
           apj.intact_animal_id, apj.cultured_cell_id
      from animal_pool_junction apj
      join animal a on a.animal_id = apj.animal_id
      join strain st on st.strain_id = a.strain_id
      join species sp on sp.species_id = st.species_id;

-- a project's searchable text
create view ccdb_project_serach_view as
    select p.project_id,
           coalesce(p.project_name, '') || ' ' || coalesce(p.project_desc, '') || ' ' || coalesce(p.funding_agency, '') as keywords
      from project p;

-- the reference rows the forms pick from
insert into resolution values ('nm'), ('um'), ('mm');
insert into microscopy_product_type values (1, 'Tomography'), (2, 'Single image'), (3, 'Serial sections');
insert into instrument_type values (1, 'Electron microscope'), (2, 'Light microscope'), (3, 'Confocal microscope');
