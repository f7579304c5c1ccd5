<h2>CCDB help</h2>
<p>Register your projects, their experiments and the microscopy products of each experiment.
Pick a project's collaborators, leaders and publications on its form; the tree under each
project leads to its experiments and products. The tabs list the instruments, personnel and
publications, and the permissions you grant on what you own.</p>
